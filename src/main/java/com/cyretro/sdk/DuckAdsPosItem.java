/*
 * Builds one position from its config object. The sources keep their JSON order, and that order is
 * the order in which showAd falls back through them. An absent "items" or "periods" array leaves
 * an empty list instead of failing.
 */
package com.cyretro.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured position: its extra_data (JSON text such as {"x":20,"y":40}), its sources in order
 * and its time periods ("08:00-22:00").
 */
public class DuckAdsPosItem {
    private final String extra_data;
    final List<DuckAdsItem> items = new ArrayList<>();
    final List<String> periods = new ArrayList<>();

    DuckAdsPosItem(JSONObject json) {
        extra_data = json.optString("extra_data");
        JSONArray sources = json.optJSONArray("items");
        // The null check in the loop condition lets a position without sources load. On first use,
        // showAd moves the index to 0, finds 0 >= size 0, and reports OnError.
        for (int i = 0; sources != null && i < sources.length(); i++) {
            items.add(new DuckAdsItem(sources.optJSONObject(i)));
        }
        // An empty periods list makes doPeriodTimeGroupCanShow allow the position at any time.
        JSONArray times = json.optJSONArray("periods");
        for (int i = 0; times != null && i < times.length(); i++) {
            periods.add(times.optString(i));
        }
    }

    public String getExtra_data() {
        return extra_data;
    }
}
