/*
 * Shows a template feed ad from the Xiaomi mediation SDK as a banner inside a FrameLayout supplied
 * by the caller. It positions the layout before loading, then fills it with the first template
 * returned. show and hide share the static mAdTemplate: hide sets it to null, and the load
 * callback checks it, so an ad arriving after hide is dropped. Load errors, and any exception in
 * show, fall back to DuckAdsManager.showAd when the period time group check allows it. A click
 * hides the ad at once and then reports the event.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class FeedBanner {
    /**
     * Used as the key for the position id, the per-type config and the event reports, and in log
     * text.
     */
    private static String AdType = "FeedBanner";
    /**
     * Active template loader: null means nothing is shown, and the load callback relies on that.
     */
    private static MMAdTemplate mAdTemplate;

    /**
     * bannerLayout's parent must be a ScrollView with RelativeLayout params, or the casts throw
     * into the catch fallback.
     */
    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener listener, final FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi " + AdType);
            setconfig.setByType(AdType);
            if (mAdTemplate != null) {
                bannerLayout.removeAllViews();
                mAdTemplate = null;
            }
            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
            mAdTemplate = new MMAdTemplate(ActivityUtils.getTopActivity(), posId);
            mAdTemplate.onCreate();
            MMAdConfig mAdConfig = new MMAdConfig();
            // Requests a 1080 by 1920 portrait image size whatever the current orientation is.
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;

            ScrollView sl = (ScrollView) bannerLayout.getParent();
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) sl.getLayoutParams();
            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            int x = 0, y = 0;
            // With extra_data {"x":10,"y":20} and display position 1, the margins become left 10
            // and top 20; any other position gives left 10 and bottom 20.
            if (!StringUtils.isEmpty(extra_data)) {
                x = JsonUtils.getInt(extra_data, "x", 0);
                y = JsonUtils.getInt(extra_data, "y", 0);
            }
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
            if (item.getDuckAdsItem().getDisplayPos() == 1) {
                lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp2.leftMargin = x;
                lp2.topMargin = y;
            } else {
                lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp2.leftMargin = x;
                lp2.bottomMargin = y;
            }

            // In landscape the left margin set from extra_data is overwritten. On a 1920 px wide
            // screen both side margins become 480, leaving a 960 px strip in the middle. Portrait
            // leaves rightMargin as it was.
            if (ScreenUtils.isLandscape()) {
                lp2.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
                lp2.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.25);
            }

            bannerLayout.setLayoutParams(lp2);
            // Old content is cleared before the load starts, and bringToFront moves the container
            // to the top of its parent's drawing order.
            bannerLayout.removeAllViews();
            bannerLayout.bringToFront();

            // The SDK renders templates into this container, so it has to be set before load is
            // called.
            mAdConfig.setTemplateContainer(bannerLayout);

            mAdTemplate.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoadError(MMAdError adError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", adError.errorCode, adError.errorMessage));
                    // A load error retries through showAd only when doPeriodTimeGroupCanShow
                    // allows it for this position item.
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    // The container is cleared again so that only the first loaded template ends
                    // up in it. A null or empty list, or a hide while loading, leaves it empty with
                    // no retry.
                    if (ads != null && !ads.isEmpty() && mAdTemplate != null) {
                        // 展示模版广告
                        bannerLayout.removeAllViews();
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
                                // A click hides the ad first, emptying the container and nulling
                                // mAdTemplate, and only then reports the click.
                                hide(bannerLayout);
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi " + AdType + " click");
                            }

                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi " + AdType + " close");
                                // Dismissal passes the item to hideClosedAd instead of calling
                                // hide, so mAdTemplate stays set until the next show or hide.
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
            DuckAdsLog.log(String.format("xiaomi " + AdType + " exception = %s", e.toString()));
            // Exceptions anywhere in show, including the layout casts, take the same gated
            // fallback as a load error.
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    /**
     * Empties the container and nulls mAdTemplate; calling it again does nothing, and exceptions
     * are swallowed.
     */
    public static void hide(final FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi hide " + AdType);
            if (mAdTemplate != null) {
                bannerLayout.removeAllViews();
                mAdTemplate = null;
            }
        } catch (Exception e) {
        }
    }
}
