/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMAdSplash extends MMAdLoader {
    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }

    public MMAdSplash(Activity activity, String posId) {
        super(activity, posId);
    }

    /**
     * Shows the splash in the config's splash container once it loads; its skip control takes it
     * out.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        answerLater(new Answer() {
            @Override
            public void loaded() {
                MMAdStandIn.showIn(config.splashContainer, "Skip", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdSkip();
                        listener.onAdDismissed();
                    }
                });
                listener.onAdShow();
            }

            @Override
            public void failed(MMAdError error) {
                listener.onError(error);
            }
        });
    }
}
