package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;

import java.util.ArrayList;

/**
 * Pages of the select screen: the friends page, and in mode 1 a chat rooms page after it.
 */
final class FriendSelectPagerAdapter extends FragmentPagerAdapter {
	final FriendSelectActivity activity;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	FriendSelectPagerAdapter(FriendSelectActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		activity.friendFragment = new FriendSelectFragment();
		// The fragment reads the intent's shouldRemove, fixedFriends and removeMeFromFriendsList.
		activity.friendFragment.setArguments(activity.getIntent().getExtras());
		// The first limit is the count that enables OK, the second the most that can be picked.
		activity.friendFragment.setSelectionOptions(activity.minCount, activity.maxCount, activity.maxOverMessage, activity.maxOverTouchEnable);
		activity.friendFragment.setTagFilter(activity.maxEachSendCount, activity.maxEachSendOverMessage);
		fragments.add(activity.friendFragment);
		if (activity.selectMode == 1) {
			activity.chatroomFragment = new ChatroomSelectFragment();
			activity.chatroomFragment.setSelectionLimits(activity.minCount, activity.maxCount);
			fragments.add(activity.chatroomFragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * The page at position, or null past the last page.
	 */
	final Fragment getFragment(int position) {
		return position < fragments.size() ? fragments.get(position) : null;
	}
}
