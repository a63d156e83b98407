/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the video full-screen over the activity: watched to its close control it earns the
     * reward, skipped it earns none.
     */
    public void showAd(Activity activity) {
        final MMRewardVideoAd ad = this;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            MMAdStandIn.later(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(ad, new MMAdError(-3, "no activity to show on"));
                }
            });
            return;
        }
        LinearLayout placeholder = MMAdStandIn.placeholder(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(ad);
            }
        });
        MMAdStandIn.addControl(placeholder, "Close", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onAdVideoComplete(ad);
                listener.onAdReward(ad, new MMAdReward());
                listener.onAdClosed(ad);
            }
        });
        MMAdStandIn.addControl(placeholder, "Skip", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onAdVideoSkipped(ad);
                listener.onAdClosed(ad);
            }
        });
        dialog = MMAdStandIn.showFullScreen(activity, placeholder, new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }
}
