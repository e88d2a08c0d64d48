/*
 * List adapter for the hidden friends screen; its ids live in items, which LoadHiddenFriendsTask
 * replaces with a sorted list. Each row reuses the friend list item layout: the user info is
 * looked up by id on every bind, the message and block labels are hidden, and the hide label
 * becomes an unhide button for that user.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * Rows of the hidden friends list: the friend's name and a button that shows the friend again.
 */
public final class HiddenFriendsAdapter extends BaseAdapter {
	final HiddenFriendsActivity activity;
	ArrayList<String> items;

	public HiddenFriendsAdapter(HiddenFriendsActivity activity, ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled; every bind sets the text, visibility and listener it uses, so nothing
		// from an earlier row carries over.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.dontalk_friends_list_item, null);
		}
		UserInfo info = UserManager.getInstance().getUserInfo(activity, items.get(position));
		((TextView) view.findViewById(R.id.tv_dontalk_friends_list_item_name)).setText(info.getUserName(activity));
		view.findViewById(R.id.tv_dontalk_friends_list_item_message).setVisibility(View.GONE);
		view.findViewById(R.id.tv_dontalk_friends_list_item_block).setVisibility(View.GONE);
		TextView unhide = (TextView) view.findViewById(R.id.tv_dontalk_friends_list_item_hide);
		unhide.setVisibility(View.VISIBLE);
		unhide.setText(activity.getString(R.string.dontalk_hidden_friends_block_cancel));
		// A new listener per bind replaces the recycled row's one, so the button acts on this
		// row's user.
		unhide.setOnClickListener(new UnhideFriendClickListener(activity, info.useridx()));
		return view;
	}
}
