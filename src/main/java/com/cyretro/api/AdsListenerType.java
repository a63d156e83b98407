package com.cyretro.api;

/**
 * States beside the raw ones (0 loaded, 2 shown, 3 closed) that a listener hears by index.
 */
public enum AdsListenerType {
    OnError(4),
    OnRward(5);

    private final int index;

    AdsListenerType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
