/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError adError);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    public MMAdTemplate(Activity activity, String posId) {
        super(activity, posId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answerLater(new Answer() {
            @Override
            public void loaded() {
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
            }

            @Override
            public void failed(MMAdError error) {
                listener.onTemplateAdLoadError(error);
            }
        });
    }
}
