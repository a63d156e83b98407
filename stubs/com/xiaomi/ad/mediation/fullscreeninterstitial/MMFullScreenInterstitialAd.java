/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad full-screen over the activity. Every answer, onAdShown included, comes after
     * this returns.
     */
    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd ad = this;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            MMAdStandIn.later(new Runnable() {
                @Override
                public void run() {
                    listener.onAdRenderFail(ad, -3, "no activity to show on");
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

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
