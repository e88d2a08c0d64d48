/*
 * Decides whether a long press on a user's row is consumed. For the entry matching UserManager's
 * own user idx it is never consumed; otherwise the adapter listener's isSelectable answers, and
 * with no listener it is not consumed.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileLongClickListener implements View.OnLongClickListener {
    final FriendsListAdapter owner;
    final UserInfo userInfo;

    ProfileLongClickListener(FriendsListAdapter owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (UserManager.getInstance().getMyUserIdx().equals(userInfo.useridx()))
            return false;

        if (owner.listener != null)
            return owner.listener.isSelectable(userInfo);

        return false;
    }
}
