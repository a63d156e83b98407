/*
 * Shows a template feed ad from the Xiaomi mediation SDK inside a FrameLayout supplied by the
 * caller, narrowed by side margins that depend on orientation. The flow matches the feed banner:
 * show and hide share the static mAdTemplate, the layout is prepared before the asynchronous load,
 * and the first template is shown. A click hides the ad, dismissal goes to hideClosedAd, and load
 * errors or exceptions fall back to showAd when the period time group check allows it. It reads no
 * extra_data offsets and changes no top or bottom margin.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class FeedInterstitial {
    /**
     * Key for the position id, config and event reports, and part of the log text.
     */
    private static String AdType = "FeedInterstitial";
    /**
     * Active template loader, shared with hide: null tells a late load callback to drop its ad.
     */
    private static MMAdTemplate mAdTemplate;

    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener listener, final FrameLayout feedInterstitialLayout) {
        try {
            DuckAdsLog.log("mi " + AdType);

            setconfig.setByType(AdType);

            if (mAdTemplate != null) {
                feedInterstitialLayout.removeAllViews();
                mAdTemplate = null;
            }
            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
            mAdTemplate = new MMAdTemplate(ActivityUtils.getTopActivity(), posId);
            mAdTemplate.onCreate();
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;

            // The parent must be a ScrollView with RelativeLayout params, or the cast throws and
            // the catch branch takes over.
            ScrollView sl = (ScrollView) feedInterstitialLayout.getParent();
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) sl.getLayoutParams();
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) feedInterstitialLayout.getLayoutParams();

            // Margins are fractions of the screen width, truncated to int. A 1920 px landscape
            // width gives 480 on each side, leaving 960. A 1080 px portrait width gives 86.4,
            // truncated to 86, on each side, leaving 908.
            if (ScreenUtils.isLandscape()) {
                lp2.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
                lp2.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
            } else {
                lp2.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.08);
                lp2.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.08);
            }

            feedInterstitialLayout.setLayoutParams(lp2);
            // The container is emptied and raised within its parent before the load, so nothing
            // from an earlier ad remains.
            feedInterstitialLayout.removeAllViews();
            feedInterstitialLayout.bringToFront();

            // The SDK renders into this container, so it must be set before load.
            mAdConfig.setTemplateContainer(feedInterstitialLayout);

            mAdTemplate.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoadError(MMAdError adError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", adError.errorCode, adError.errorMessage));
                    // The retry through showAd happens only when doPeriodTimeGroupCanShow allows
                    // it for this position item.
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    // Only the first template is shown. Null or empty results, or a hide while
                    // loading, leave the container empty with no retry.
                    if (ads != null && !ads.isEmpty() && mAdTemplate != null) {
                        // 展示模版广告
                        feedInterstitialLayout.removeAllViews();
                        // Only the first template is used; any further entries in the list are
                        // ignored.
                        MMTemplateAd templateAd = ads.get(0);
                        templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdRenderFailed() {
                            }

                            @Override
                            public void onAdShow() {
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdClicked() {
                                // A click empties the container and nulls mAdTemplate before the
                                // click is reported.
                                hide(feedInterstitialLayout);
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi FEEDINTERSTITIAL click");
                            }

                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi FEEDINTERSTITIAL close");
                                // Dismissal passes the item to hideClosedAd and does not call
                                // hide, so mAdTemplate stays set.
                                DuckAdsManager.hideClosedAd(item);
                            }

                            @Override
                            public void onError(MMAdError error) {
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            DuckAdsLog.log(String.format("xiaomi FEEDINTERSTITIAL exception = %s", e.toString()));
            // Any exception in show, including a failed cast, leads to the same gated fallback.
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    /**
     * Clears the container and nulls mAdTemplate only if a loader is active; exceptions are
     * swallowed.
     */
    public static void hide(final FrameLayout feedInterstitialLayout) {
        try {
            DuckAdsLog.log("mi hide FEEDINTERSTITIAL");
            if (mAdTemplate != null) {
                feedInterstitialLayout.removeAllViews();
                mAdTemplate = null;
            }
        } catch (Exception e) {
        }
    }
}
