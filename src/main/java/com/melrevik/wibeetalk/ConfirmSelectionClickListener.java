package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.view.View;

import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;

import java.util.ArrayList;

/**
 * OK button of the forward screen: sends to the friends or the rooms selected on the current
 * page; with nothing selected the screen stays as it is.
 */
final class ConfirmSelectionClickListener implements View.OnClickListener {
	final PostSendFriendSelectActivity activity;

	ConfirmSelectionClickListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		int page = activity.pager.getCurrentItem();
		if (page >= activity.pagerAdapter.fragments.size()) {
			return;
		}
		Fragment fragment = activity.pagerAdapter.fragments.get(page);
		Global.hideSoftKeyboard(activity);
		if (fragment instanceof FriendSelectFragment) {
			ArrayList<String> friends = ((FriendSelectFragment) fragment).getSelectedFriends();
			if (friends != null && friends.size() > 0) {
				activity.sendSelected(friends, null);
			}
		} else if (fragment instanceof ChatroomSelectFragment) {
			ArrayList<String> rooms = ((ChatroomSelectFragment) fragment).getSelectedIds();
			if (rooms != null && rooms.size() > 0) {
				activity.sendSelected(null, rooms);
			}
		}
	}
}
