/*
 * Forwards a click on one row's user to the adapter's listener as onItemRemoveRequested, and does
 * nothing when no listener is set.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserInfo;

final class InviteClickListener implements View.OnClickListener {
    final FriendsListAdapter owner;
    final UserInfo userInfo;

    InviteClickListener(FriendsListAdapter owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onItemRemoveRequested(userInfo);
    }
}
