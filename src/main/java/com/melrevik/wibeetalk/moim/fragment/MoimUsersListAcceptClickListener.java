/*
 * Handles taps on a join request's accept button in the member list, forwarding them to the member
 * action listener only while the fragment is live and Global.canClick() allows it.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * Calls onAcceptRequest with the user's id.
 */
final class MoimUsersListAcceptClickListener implements View.OnClickListener {

    final MoimUsersListFragment fragment;
    final MemberActionListener listener;
    final UserInfo user;

    MoimUsersListAcceptClickListener(MoimUsersListFragment fragment, MemberActionListener listener, UserInfo user) {
        this.fragment = fragment;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Global.canClick() is evaluated before the destroyed flag here, and a null listener makes
        // the tap a no-op.
        if (!Global.canClick() || fragment.destroyed) {
            return;
        }

        if (listener != null) {
            listener.onAcceptRequest(user.useridx());
        }
    }
}
