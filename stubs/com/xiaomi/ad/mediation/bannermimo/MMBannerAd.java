/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Puts the ad into the config's banner container; its close control takes it out.
     */
    public void show(final AdBannerActionListener listener) {
        MMAdStandIn.showIn(config.bannerContainer, "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }
}
