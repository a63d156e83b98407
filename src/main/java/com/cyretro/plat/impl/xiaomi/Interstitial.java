/*
 * Requests and immediately shows a full-screen interstitial from the Xiaomi mediation SDK, reports
 * progress through the caller's listener, and falls back to the manager's showAd when something
 * fails. The loader object sits in a static field and is reused across calls. A fresh MMAdConfig
 * is built on every call from the current top activity and screen orientation. Control runs from
 * show to load to the load callback, which displays the ad and attaches the interaction callbacks.
 * Impressions and clicks go to reportEvent under the "mi" platform and the "Inline" type, and
 * closing hands the runtime item on to showAdAfterClose.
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

//插页广告
public class Interstitial {
    /**
     * Holds the latest ad delivered by a load callback; each successful load overwrites it, and
     * the click callback calls onDestroy on it.
     */
    private static MMFullScreenInterstitialAd mAd;
    /**
     * Type key used for setByType, the position-id lookup and every reportEvent call in this
     * class.
     */
    private static String AdType = "Inline";
    private static MMAdFullScreenInterstitial mInterstitialAd;

    public static void show(final DuckAdsRuntimeItem runtimeItem, final IDuckAdsListener iDuckAdsListener) {
        try {
            DuckAdsLog.log("mi inline");
            setconfig.setByType(AdType);
            // The loader is created, and onCreate is called, only on the first call. Later calls
            // reuse it even if the top activity has changed since; only the config below picks up
            // the new activity.
            if (mInterstitialAd == null) {
                mInterstitialAd = new MMAdFullScreenInterstitial(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
                mInterstitialAd.onCreate();
            }
            // 加载参数
            MMAdConfig adConfig = new MMAdConfig();

            // 是否支持deeplink拉起
            adConfig.supportDeeplink = true;

            // 广告图片尺寸
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            // 广告区域尺寸
            adConfig.viewWidth = 450;
            adConfig.viewHeight = 300;

            // Orientation is read on each call, so a rotation between calls changes the requested
            // layout. Landscape asks for the horizontal form, and anything else gets the vertical
            // one.
            if (ScreenUtils.isLandscape()) {
                // 横屏
                adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            } else {
                // 竖屏
                adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            }
            adConfig.setInsertActivity(ActivityUtils.getTopActivity());
            MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A null ad ends the attempt quietly: no state is reported and no fallback
                    // runs.
                    if (mmFullScreenInterstitialAd != null) {
                        // State 0 is reported on load, before the ad is shown; state 2 follows
                        // later from onAdShown.
                        iDuckAdsListener.onAdsCurrentState(0);
                        DuckAdsLog.log("mi inline receive");

                        mAd = mmFullScreenInterstitialAd;
                        // 广告请求成功
                        mAd.showAd(ActivityUtils.getTopActivity());
                        // 设置广告互动监听
                        mAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                DuckAdsManager.reportEvent("mi", AdType, false);
                                iDuckAdsListener.onAdsCurrentState(2);

                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi inline click");
                                if (mAd != null) {
                                    mAd.onDestroy();
                                }
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                DuckAdsLog.log("mi inline close");
                                // Closing passes only the runtime item to showAdAfterClose; this
                                // listener is not handed on.
                                DuckAdsManager.showAdAfterClose(runtimeItem);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", errorCode, errorMsg));
                                // Render failure and load error follow one rule: fall back to
                                // showAd only if doPeriodTimeGroupCanShow allows this position
                                // item. Otherwise the request ends after logging.
                                if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(runtimeItem.duckAdsPosItem)) {
                                    DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
                                }
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                            }
                        });
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError loadError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", loadError.errorCode, loadError.errorMessage));
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(runtimeItem.duckAdsPosItem)) {
                        DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
                    }
                }
            };
            mInterstitialAd.load(adConfig, adListener);

        } catch (Exception e) {
            // An exception while building or loading falls back to showAd without the period check
            // that the callbacks apply.
            DuckAdsLog.log(String.format("mi inline exception = %s", e.toString()));
            DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
        }
    }

}
