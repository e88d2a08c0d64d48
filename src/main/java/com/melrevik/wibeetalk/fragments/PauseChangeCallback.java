/*
 * Notifies an owner that the pause setting has just been changed.
 */
package com.melrevik.wibeetalk.fragments;

public interface PauseChangeCallback {
    void onChanged();
}
