/*
 * Loads one banner from the Xiaomi mediation SDK into a FrameLayout supplied by the caller, and
 * positions that layout inside its ScrollView parent. When loading fails or throws, it hands
 * control back to DuckAdsManager.showAd. show and hide share the static mBannerAD, so only one
 * banner loader is tracked at a time, and setting it to null is how a late load callback learns
 * the banner was hidden. The load is asynchronous, so the layout placement below runs before any
 * ad arrives. The banner's own listener reports show, click and dismiss events through
 * DuckAdsManager and the IDuckAdsListener.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class Banner {

    /**
     * Current loader: null means no banner is active, and both show and hide check this before
     * clearing the container.
     */
    private static MMAdBanner mBannerAD;
    /**
     * Holds the first banner from the most recent successful load.
     */
    private static MMBannerAd mBanner;

    /**
     * The casts below require bannerLayout's parent to be a ScrollView whose layout params are
     * RelativeLayout params; any other parent throws a ClassCastException, which the catch turns
     * into the showAd fallback.
     */
    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener listener, final FrameLayout bannerLayout) {

        try {
            DuckAdsLog.log("mi banner");

            setconfig.setByType("Banner");

            // Tearing down the previous banner first keeps a second show from stacking ad views in
            // the same container.
            if (mBannerAD != null) {
                bannerLayout.removeAllViews();
                mBannerAD = null;
            }
            String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", "Banner");
            mBannerAD = new MMAdBanner(ActivityUtils.getTopActivity(), posId);
            mBannerAD.onCreate();
            final MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;// support deeplink
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;// view width(px) of your activity
            adConfig.viewHeight = 90;// view height(px) of your activity
            adConfig.setBannerContainer(bannerLayout);// bannerContainer is your ad container
            adConfig.setBannerActivity(ActivityUtils.getTopActivity());
            mBannerAD.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError adError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", adError.errorCode, adError.errorMessage));
                    // The fallback runs only if doPeriodTimeGroupCanShow allows it for this
                    // position item; otherwise the error is just logged.
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> ads) {
                    DuckAdsLog.log("mi banner receive");
                    // State 0 is sent as soon as the callback fires, before the list is checked,
                    // so it also goes out for an empty result.
                    listener.onAdsCurrentState(0);
                    // Only the first ad in the list is shown. A null or empty list, or a banner
                    // hidden while loading, shows nothing and triggers no retry.
                    if (ads != null && ads.size() > 0 && mBannerAD != null) {
                        mBanner = ads.get(0);
                        mBanner.show(new MMBannerAd.AdBannerActionListener() {
                            @Override
                            public void onAdDismissed() {
                                DuckAdsLog.log("mi banner close");
                                DuckAdsManager.hideClosedAd(item);
                            }

                            @Override
                            public void onAdClicked() {
                                // The last argument of reportEvent is true for a click and false
                                // for an impression, as the onAdShow call below shows.
                                DuckAdsManager.reportEvent("mi", "Banner", true);
                                DuckAdsLog.log("mi banner click");
                            }

                            @Override
                            public void onAdRenderFail(int i, String s) {
                            }

                            @Override
                            public void onAdShow() {
                                DuckAdsManager.reportEvent("mi", "Banner", false);
                                listener.onAdsCurrentState(2);
                            }
                        });

                    }
                }
            });


            // This placement runs straight after load is requested, not when the ad arrives, so
            // the container is already positioned when the banner renders.
            ScrollView sl = (ScrollView) bannerLayout.getParent();
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) sl.getLayoutParams();
            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            int x = 0, y = 0;
            // extra_data is a JSON string, and x and y stay 0 when it is empty or lacks a key.
            // Example: {"x":10,"y":20} with display position 1 gives leftMargin 10 and topMargin
            // 20; any other position gives leftMargin 10 and bottomMargin 20.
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
            // Only the container's params are reassigned here, which applies the new margins.
            bannerLayout.setLayoutParams(lp2);
        } catch (Exception e) {
            DuckAdsLog.log(String.format("xiaomi banner exception = %s", e.toString()));
            // The same gate as the load-error path decides whether an exception leads to another
            // showAd attempt.
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                DuckAdsManager.showAd(item, listener);
            }
        }
    }

    /**
     * Empties the container and nulls mBannerAD so a pending load callback drops its ad; a second
     * call is a no-op, and exceptions are swallowed so hide never throws.
     */
    public static void hide(final FrameLayout bannerLayout) {
        try {
            DuckAdsLog.log("mi hide banner");
            if (mBannerAD != null) {
                bannerLayout.removeAllViews();
                mBannerAD = null;
            }
        } catch (Exception e) {
        }
    }
}
