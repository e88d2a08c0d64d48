/*
 * Listener whose single callback, onToggle, receives one boolean value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnToggleListener {
    void onToggle(boolean z);
}
