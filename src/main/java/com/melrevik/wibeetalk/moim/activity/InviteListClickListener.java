/*
 * Shows the moim's invite list by pushing a MoimUsersListFragment over the activity content, built
 * with -1L and 1 as its last two arguments. Its destroy and invite listeners both reload the
 * member list from the first page, so changes made in the fragment appear once it reports back.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;

/**
 *
 *         An invite listener implementation.
 */

final class InviteListClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    InviteListClickListener(MoimMemberListActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // show invite list page.
        MoimUsersListFragment fragment = new MoimUsersListFragment(activity.moimIdx,
                -1L,
                1);
        fragment.setDestroyListener(new InviteListDestroyCallback(this));
        fragment.setInviteListener(new InviteListInviteCallback(this));
        // The back-stack entry lets the back key pop the fragment and return to the member list
        // beneath it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,
                "MoimUsersListFragment_InviteList").
                addToBackStack("MoimUsersListFragment_InviteList").commit();
    }

}
