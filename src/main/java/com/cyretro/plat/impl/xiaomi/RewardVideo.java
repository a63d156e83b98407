/*
 * Loads and plays a rewarded video from the Xiaomi mediation SDK and reports states through the
 * caller's listener. Each call creates and initialises a new loader, stored in a static field,
 * then builds the load callback and the config before calling load. The loaded ad gets its
 * interaction callbacks before showAd plays it. A granted reward reports OnRward, impressions and
 * clicks go to reportEvent, and closing goes to showAdAfterClose. Errors report OnError and move
 * on to showAd.
 */
package com.cyretro.plat.impl.xiaomi;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideo {

    /**
     * Type key for setByType, the position-id lookup and reportEvent.
     */
    private static String AdType = "RewardedVideo";
    private static MMAdRewardVideo mAdRewardVideo;
    private static MMRewardVideoAd mVideoAd;


    public static boolean isReady() {
        return true;
    }


    public static void show(final DuckAdsRuntimeItem runtimeItem, final IDuckAdsListener iDuckAdsListener) {
        try {
            DuckAdsLog.log("mi reward");

            setconfig.setByType(AdType);


            // Unlike the interstitial loader, a fresh loader replaces the stored one on every call
            // and is bound to whichever activity is on top at that moment.
            mAdRewardVideo = new MMAdRewardVideo(ActivityUtils.getTopActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("mi", AdType));
            mAdRewardVideo.onCreate();

            MMAdRewardVideo.RewardVideoAdListener adListener = new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    // A null ad is ignored, with no state and no fallback, so the caller hears
                    // nothing for this request.
                    if (mmRewardVideoAd != null) {
                        DuckAdsLog.log("mi reward loaded");
                        mVideoAd = mmRewardVideoAd;
                        // 设置广告互动监听
                        mVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsManager.reportEvent("mi", AdType, false);
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsManager.reportEvent("mi", AdType, true);
                                DuckAdsLog.log("mi reward click");
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError adError) {
                                DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", adError.errorCode, adError.errorMessage));

                                // A play error reports OnError and then falls back to showAd
                                // unconditionally, with no period-group check as in the
                                // interstitial path.
                                iDuckAdsListener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
                                DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                DuckAdsLog.log("mi reward close");
                                // Closing passes only the runtime item to showAdAfterClose; the
                                // caller's listener is not passed on.
                                DuckAdsManager.showAdAfterClose(runtimeItem);
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                DuckAdsLog.log("mi reward ");

                                // The reward state is reported from this callback alone; closing
                                // does not report it, so a video closed without onAdReward gives
                                // the caller no reward state.
                                iDuckAdsListener.onAdsCurrentState(AdsListenerType.OnRward.getIndex());
                            }

                        });
                        // 广告请求成功
                        mVideoAd.showAd(ActivityUtils.getTopActivity());

                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError loadError) {
                    DuckAdsLog.log(String.format("mi errorCode = %d errorMsg = %s", loadError.errorCode, loadError.errorMessage));
                    // As with an ad error: OnError first, then the next source.
                    iDuckAdsListener.onAdsCurrentState(AdsListenerType.OnError.getIndex());
                    DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
                }
            };


            //激励视频播放参数
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            // 广告图片尺寸
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            //视频流的宽度和高度
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

            // Reward count, reward name and user id are fixed values sent with every request; the
            // view size here matches the 1080 by 1920 image size.
            adConfig.rewardCount = 5;
            adConfig.rewardName = "金币";
            adConfig.userId = "test1234";
            adConfig.setRewardVideoActivity(ActivityUtils.getTopActivity());
            // load runs last, after the callback exists and the config is complete.
            mAdRewardVideo.load(adConfig, adListener);

        } catch (Exception e) {
            // A setup exception skips the OnError state that the load and play error paths report
            // and goes straight to showAd.
            DuckAdsLog.log(String.format("mi reward exception = %s", e.toString()));
            DuckAdsManager.showAd(runtimeItem, iDuckAdsListener);
        }
    }

}
