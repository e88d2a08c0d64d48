/*
 * Listener with a single no-argument onShow callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnShowListener {
    void onShow();
}
