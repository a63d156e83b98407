/*
 * Parses the shipped config JSON into two views: the raw "platforms" object, which the getters
 * read on demand, and a map from position name to DuckAdsPosItem, which the constructor builds. A
 * leaf key that is absent comes back as the empty string through optString.
 */
package com.cyretro.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The shipped config: each platform's app id and position id per ad type, and the positions by name.
 */
public class DuckAdsBaseConfig {
    final JSONObject platforms;
    final Map<String, DuckAdsPosItem> positions = new HashMap<>();

    DuckAdsBaseConfig(JSONObject json) {
        platforms = json.optJSONObject("platforms");
        JSONObject named = json.optJSONObject("positions");
        Iterator<String> names = named.keys();
        while (names.hasNext()) {
            String name = names.next();
            positions.put(name, new DuckAdsPosItem(named.optJSONObject(name)));
        }
    }

    public String getAppId(String plat) {
        return platforms.optJSONObject(plat).optString("app_id");
    }

    public String getPosId(String plat, String type) {
        // Reads platforms.<plat>.pos_ids.<type>, where type is the ad type name that showAd
        // switches on, such as "Banner".
        return platforms.optJSONObject(plat).optJSONObject("pos_ids").optString(type);
    }
}
