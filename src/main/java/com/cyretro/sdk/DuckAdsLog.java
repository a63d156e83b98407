/*
 * Writes SDK messages to Logcat at debug level under one shared tag.
 */
package com.cyretro.sdk;

import android.util.Log;

public class DuckAdsLog {
    public static final String TAG = "DuckAds";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
