/*
 * Listener with a single no-argument onHide callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnHideListener {
    void onHide();
}
