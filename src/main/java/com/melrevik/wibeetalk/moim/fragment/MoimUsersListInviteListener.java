/*
 * Callback raised with no arguments when data has changed.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface MoimUsersListInviteListener {
    void onDataChanged();
}
