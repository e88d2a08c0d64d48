/*
 * Listener with a single no-argument onUpdate callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnUpdateListener {
    void onUpdate();
}
