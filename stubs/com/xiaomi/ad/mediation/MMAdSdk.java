/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation;

/**
 * The SDK's initialisation: loads deliver ads only once it holds an app id.
 */
public class MMAdSdk {
    private static String appId;

    public static void init(String appId) {
        MMAdSdk.appId = appId;
    }

    static boolean isInitialised() {
        return appId != null && !appId.isEmpty();
    }
}
