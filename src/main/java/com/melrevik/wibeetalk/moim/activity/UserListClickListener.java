/*
 * Opens the moim's user list as a MoimUsersListFragment stacked over the activity content, built
 * with -1L and 0 as its last two arguments. It registers destroy and invite listeners that each
 * reload the member list. The transaction joins the back stack, so the back key returns to the
 * member list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;

/**
 *
 *         An user list click listener implementation.
 */

final class UserListClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    UserListClickListener(MoimMemberListActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // show users list page.
        MoimUsersListFragment fragment = new MoimUsersListFragment(activity.moimIdx,
                -1L,
                0);
        fragment.setDestroyListener(new UserListDestroyCallback(this));
        fragment.setInviteListener(new UserListInviteCallback(this));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,
                "MoimUsersListFragment_InviteList").
                addToBackStack("MoimUsersListFragment_InviteList").commit();
    }

}
