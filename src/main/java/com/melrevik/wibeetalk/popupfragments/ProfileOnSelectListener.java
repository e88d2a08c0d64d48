/*
 * Listener whose single callback, onSelect, receives one int value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnSelectListener {
    void onSelect(int i);
}
