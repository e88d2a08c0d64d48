/*
 * Callback with no arguments and no result, fired through onDone.
 */
package com.melrevik.wibeetalk.fragments;

public interface DismissCallback {
    void onDone();
}
