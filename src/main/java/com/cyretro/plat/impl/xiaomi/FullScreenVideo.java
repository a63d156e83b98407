/*
 * Loads and shows a full-screen interstitial from the Xiaomi mediation SDK on the top activity.
 * The loader in mInterstitialAd is created once and reused by later calls, while each call builds
 * a new config and issues a new load. The loaded ad is kept in mAd and shown straight away. Its
 * interaction listener reports show and click events, passes the item to showAdAfterClose on
 * close, and falls back to showAd on render failure. There is no hide method, and nothing in this
 * class resets either static field.
 */
package com.cyretro.plat.impl.xiaomi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenVideo {
    /**
     * Key used for the position id, the per-type config and the event reports.
     */
    private static String AdType = "FullScreenVideo";
    /**
     * Created lazily on the first show and never cleared here, so every later call reuses the same
     * loader and position id.
     */
    private static MMAdFullScreenInterstitial mInterstitialAd;
    /**
     * Latest loaded ad, replaced on each successful load.
     */
    private static MMFullScreenInterstitialAd mAd;


    public static void show(final DuckAdsRuntimeItem item, final IDuckAdsListener listener) {
        try {
            DuckAdsLog.log("mi fullvideoscreen");

            setconfig.setByType(AdType);

            // The position id is read only when the loader is first built; a later change to the
            // config has no effect on this loader.
            if (mInterstitialAd == null) {
                String posId = DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType);
                mInterstitialAd = new MMAdFullScreenInterstitial(ActivityUtils.getTopActivity(), posId);
                mInterstitialAd.onCreate();
            }

            final MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;// support deeplink
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 450;// view width(px) of your activity
            adConfig.viewHeight = 300;// view height(px) of your activity
            // Orientation is taken from the screen at the moment show is called. For example, a
            // landscape screen requests the horizontal layout.
            adConfig.interstitialOrientation = (ScreenUtils.isLandscape() ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL);
            // Both the loader and the config use whatever activity is on top at call time.
            adConfig.setInsertActivity(ActivityUtils.getTopActivity());
            // A load error falls back to showAd, as a render failure does.
            mInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", mmAdError.errorCode, mmAdError.errorMessage));
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                        DuckAdsManager.showAd(item, listener);
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // A null ad sends no state and no fallback, so the request ends without any
                    // further callback.
                    if (ad != null) {
                        // State 0 is sent on receipt, before the ad is shown; state 2 follows in
                        // onAdShown.
                        listener.onAdsCurrentState(0);
                        DuckAdsLog.log("mi fullvideoscreen receive");
                        mAd = ad;
                        mAd.showAd(ActivityUtils.getTopActivity());

                        mAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd ad) {
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                listener.onAdsCurrentState(2);
                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                                DuckAdsLog.log("mi fullvideoscreen close");
                                // On close DuckAdsManager.showAdAfterClose is called with the item.
                                // This is separate from the two-argument showAd used on failures.
                                DuckAdsManager.showAdAfterClose(item);
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                                // Clicks are reported with true and impressions with false, and
                                // the ad is then destroyed through onDestroy while mAd keeps its
                                // reference.
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi inline click");
                                if (mAd != null) {
                                    mAd.onDestroy();
                                }
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String s) {
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", i, s));
                                // A render failure retries through showAd only when
                                // doPeriodTimeGroupCanShow allows it.
                                if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem)) {
                                    DuckAdsManager.showAd(item, listener);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            DuckAdsLog.log(String.format("mi fullvideoscreen exception = %s", e.toString()));
            // Unlike the load and render failure paths, an exception here calls showAd without the
            // doPeriodTimeGroupCanShow check.
            DuckAdsManager.showAd(item, listener);
        }
    }
}
