/*
 * Passes a row click to the adapter listener's onItemClicked unless the row's user idx is in
 * disabledIds; a null disabledIds disables nothing.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserInfo;

final class SelectClickListener implements View.OnClickListener {
    final FriendsListAdapter owner;
    final UserInfo userInfo;

    SelectClickListener(FriendsListAdapter owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        if (owner.disabledIds != null &&
                owner.disabledIds.contains(userInfo.useridx()))
            return;

        if (owner.listener != null)
            owner.listener.onItemClicked(userInfo);
    }
}
