package com.melrevik.wibeetalk.fragments;

/**
 * The friend picker's buttons: go on with the picked friends, or confirm them.
 */
public interface PickListener {
    void onProceed();

    void onConfirm();
}
