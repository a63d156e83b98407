package com.cyretro.api;

/**
 * Handed in by the game to hear the states of one show: 0 loaded, 2 shown, 3 closed, or the index
 * of an {@link AdsListenerType}.
 */
public interface IDuckAdsListener {
    void onAdsCurrentState(int state);
}
