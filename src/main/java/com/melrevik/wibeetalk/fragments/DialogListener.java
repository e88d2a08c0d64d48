package com.melrevik.wibeetalk.fragments;

/**
 * The friend picker's finish button: go on with the picked friends.
 */
public interface DialogListener {
    void onProceed();
}
