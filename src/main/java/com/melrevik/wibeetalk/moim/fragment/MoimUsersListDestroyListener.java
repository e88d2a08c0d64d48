/*
 * Callback with one argument-free notification that data has changed.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface MoimUsersListDestroyListener {
    void onDataChanged();
}
