/*
 * Handles taps on a member's profile in the users list, forwarding them only while the fragment is
 * live and Global.canClick() allows it.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * Forwards a tap to the listener's profile action for this user.
 */
final class MoimUsersListProfileClickListener implements View.OnClickListener {

    final MoimUsersListFragment fragment;
    final MemberActionListener listener;
    final UserInfo user;

    MoimUsersListProfileClickListener(MoimUsersListFragment fragment, MemberActionListener listener, UserInfo user) {
        this.fragment = fragment;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The destroyed check short-circuits before Global.canClick() is called, and a null
        // listener makes the tap a no-op.
        if (fragment.destroyed || !Global.canClick()) {
            return;
        }

        if (listener != null) {
            listener.onProfileClick(user.useridx());
        }
    }
}
