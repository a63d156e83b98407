package com.cyretro.sdk;

/**
 * One show request of a position: the position, and which of its sources is current. A new item
 * stands before the first source; {@link DuckAdsManager#showAd} moves it on.
 */
public class DuckAdsRuntimeItem {
    public final DuckAdsPosItem duckAdsPosItem;
    int index = -1;

    public DuckAdsRuntimeItem(DuckAdsPosItem duckAdsPosItem) {
        this.duckAdsPosItem = duckAdsPosItem;
    }

    public DuckAdsPosItem getDuckAdsPosItem() {
        return duckAdsPosItem;
    }

    public DuckAdsItem getDuckAdsItem() {
        return duckAdsPosItem.items.get(index);
    }
}
