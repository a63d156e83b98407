/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * What every loader of the stand-in shares: its position id, and a load that answers later on the
 * main thread.
 */
public abstract class MMAdLoader {
    protected interface Answer {
        void loaded();

        void failed(MMAdError error);
    }

    private final String posId;

    protected MMAdLoader(Activity activity, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
        // The stand-in has nothing to set up.
    }

    /**
     * Answers after the caller returns: with an ad when the SDK was initialised and the position
     * id is set, else with the reason.
     */
    protected void answerLater(final Answer answer) {
        MMAdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!MMAdSdk.isInitialised()) {
                    answer.failed(new MMAdError(-1, "mediation SDK not initialised"));
                } else if (posId == null || posId.isEmpty()) {
                    answer.failed(new MMAdError(-2, "empty position id"));
                } else {
                    answer.loaded();
                }
            }
        });
    }
}
