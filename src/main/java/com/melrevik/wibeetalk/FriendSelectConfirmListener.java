/*
 * Confirm button handler for FriendSelectActivity: it reads the selection from whichever view
 * pager page is showing and returns it to the caller. A friend page sends its ids under "users"
 * and a chatroom page under "rooms", each with RESULT_OK before finishing. Both kinds of id list
 * are stored in the same activity field, selectedFriends.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;

import java.util.ArrayList;

final class FriendSelectConfirmListener implements View.OnClickListener {
    final FriendSelectActivity activity;

    FriendSelectConfirmListener(FriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // Only the visible page counts; a null fragment or any other fragment type leaves the
        // screen unchanged.
        Fragment fragment = activity.pagerAdapter.getFragment(activity.viewPager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        if (fragment instanceof FriendSelectFragment) {
            FriendSelectFragment friendFragment = (FriendSelectFragment) fragment;
            ArrayList<String> selectedFriends = friendFragment.getSelectedFriends();
            activity.selectedFriends = selectedFriends;

            // With nothing selected the activity stays open and no result is set, though
            // selectedFriends has already been overwritten.
            if (activity.selectedFriends.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("users", activity.selectedFriends);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else if (fragment instanceof ChatroomSelectFragment) {
            ChatroomSelectFragment roomFragment = (ChatroomSelectFragment) fragment;
            ArrayList<String> selectedIds = roomFragment.getSelectedIds();
            activity.selectedFriends = selectedIds;

            // Same rule as the friend page, but the chatroom ids go under the "rooms" extra.
            if (activity.selectedFriends.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("rooms", activity.selectedFriends);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
