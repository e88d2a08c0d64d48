/*
 * Adapter whose constructor builds the pages once and stores them on the activity itself
 * (friendFragment, chatroomFragment). The activity's limits, mode and selectListener must
 * therefore be set before the adapter is created.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;

import java.util.ArrayList;

/**
 * Pages of the forward screen: the friends page, and in mode 1 a chat rooms page after it. Both
 * report their selection to the activity's selectListener.
 */
final class SelectPagerAdapter extends FragmentPagerAdapter {
	final PostSendFriendSelectActivity activity;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	SelectPagerAdapter(PostSendFriendSelectActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		activity.friendFragment = new FriendSelectFragment();
		activity.friendFragment.setSelectionOptions(activity.maxCount, activity.maxEachSendCount, activity.maxOverMessage, false);
		activity.friendFragment.setActionListener(activity.selectListener);
		fragments.add(activity.friendFragment);
		// Only mode 1 adds the chat room page, so getCount is 2 in that mode and 1 in any other.
		if (activity.mode == 1) {
			activity.chatroomFragment = new ChatroomSelectFragment();
			activity.chatroomFragment.setSelectionLimits(activity.maxCount, -1);
			activity.chatroomFragment.setCallback(activity.selectListener);
			fragments.add(activity.chatroomFragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		// This returns the stored instances rather than new ones, so positions follow the order
		// the fragments were added: 0 for friends, then 1 for chat rooms.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
