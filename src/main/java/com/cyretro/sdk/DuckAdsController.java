package com.cyretro.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DuckAdsController {

    /**
     * The configured position of that name, or null.
     */
    public DuckAdsPosItem getDuckAdsPosItem(String name) {
        return DuckAdsManager.getDuckAdsBaseConfig().positions.get(name);
    }

    /**
     * True when the position has no time periods, or one of its "HH:mm-HH:mm" periods holds the
     * current time. A period whose end comes before its start runs past midnight.
     */
    public boolean doPeriodTimeGroupCanShow(DuckAdsPosItem posItem) {
        if (posItem.periods.isEmpty()) {
            return true;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        for (String period : posItem.periods) {
            String[] ends = period.split("-");
            String from = ends[0].trim();
            String to = ends[1].trim();
            boolean afterFrom = now.compareTo(from) >= 0;
            boolean beforeTo = now.compareTo(to) < 0;
            if (from.compareTo(to) <= 0 ? afterFrom && beforeTo : afterFrom || beforeTo) {
                return true;
            }
        }
        return false;
    }
}
