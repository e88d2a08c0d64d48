/*
 * Listener with a single no-argument onAction callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileActionListener {
    void onAction();
}
