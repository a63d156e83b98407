package com.cyretro.sdk;

import org.json.JSONObject;

/**
 * One source of a position: the platform, the ad type and the display position (1 pins to the top).
 */
public class DuckAdsItem {
    public final String plat;
    public final String type;
    private final int display_pos;

    DuckAdsItem(JSONObject json) {
        plat = json.optString("plat");
        type = json.optString("type");
        display_pos = json.optInt("display_pos");
    }

    public int getDisplayPos() {
        return display_pos;
    }
}
