/*
 * Loads a splash ad from the Xiaomi mediation SDK into a container supplied by the caller,
 * creating a new loader on each call and reporting states through the caller's listener. Load
 * errors and dismissal both report state 3, while a shown ad reports state 2 and logs an
 * impression. Only an exception during setup clears the container and falls back to showAd.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class Splash {

    private static MMAdSplash mAdSplash;
    private static String AdType = "Splash";


    public static void show(final DuckAdsRuntimeItem runtimeItem, final IDuckAdsListener iDuckAdsListener, FrameLayout splashContainer) {
        try {
            DuckAdsLog.log("mi splash");

            setconfig.setByType(AdType);

            mAdSplash = new MMAdSplash(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
            mAdSplash.onCreate();
            MMAdConfig adConfig = new MMAdConfig();

            // 是否支持deeplink拉起
            adConfig.supportDeeplink = true;


            // 广告图片尺寸
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            //视频流的宽度和高度
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

            // 设置开屏广告的最大超时时间(单位:ms)
            adConfig.splashAdTimeOut = 4000;

            // 设置启动页的activity及广告容器
            adConfig.setSplashActivity(ActivityUtils.getTopActivity());
            // The caller's container receives the ad view; the exception path below clears it on
            // failure.
            adConfig.setSplashContainer(splashContainer);


            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                // 广告请求错误
                @Override
                public void onError(MMAdError error) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", error.errorCode, error.errorMessage));

                    // A load error reports the same state 3 as dismissal and does not call showAd,
                    // so this request does not move on to another source.
                    iDuckAdsListener.onAdsCurrentState(3);
                }

                // 广告展示
                @Override
                public void onAdShow() {
                    iDuckAdsListener.onAdsCurrentState(2);
                    DuckAdsManager.reportEvent("mi", AdType, false);


                }

                // 广告被点击
                @Override
                public void onAdClicked() {
                    DuckAdsManager.reportEvent("mi", AdType, true);

                }

                // 广告被关闭
                @Override
                public void onAdDismissed() {
                    iDuckAdsListener.onAdsCurrentState(3);

                }

                // 广告跳过
                @Override
                public void onAdSkip() {

                }
            });
        } catch (Exception e) {

            DuckAdsLog.log(String.format("mi splash exception = %s", e.toString()));
            // The null check lets a caller pass no container; any views already added are removed
            // before showAd is called.
            if (splashContainer != null)
                splashContainer.removeAllViews();
            DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);


        }

    }

}
