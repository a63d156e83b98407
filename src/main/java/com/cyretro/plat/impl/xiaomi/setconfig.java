package com.cyretro.plat.impl.xiaomi;

import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.xiaomi.ad.mediation.MMAdSdk;

/**
 * Initialises the Xiaomi mediation SDK once, with the app id from the config, before an ad of any
 * type is requested.
 */
public class setconfig {
    private static boolean initialised;

    public static void setByType(String type) {
        DuckAdsLog.log("mi setconfig " + type);
        if (!initialised) {
            MMAdSdk.init(DuckAdsManager.getDuckAdsBaseConfig().getAppId("mi"));
            initialised = true;
        }
    }
}
