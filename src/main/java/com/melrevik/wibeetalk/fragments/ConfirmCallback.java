/*
 * Callback with no arguments, fired through onConfirm.
 */
package com.melrevik.wibeetalk.fragments;

public interface ConfirmCallback {
    void onConfirm();
}
