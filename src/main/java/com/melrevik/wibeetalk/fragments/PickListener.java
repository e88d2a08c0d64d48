package com.melrevik.wibeetalk.fragments;

/**
 * Pick and dismiss-pick events.
 */
public interface PickListener {
    void onPick();

    void onDismissPick();
}
