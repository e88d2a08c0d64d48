/*
 * Sorts the given hidden friend ids with FriendListUtils.sortActiveUsers on a background thread,
 * then on the UI thread swaps the sorted list into the adapter, refreshes it and shows the count
 * in the title bar.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendListUtils;

import java.util.ArrayList;

/**
 * Sorts the hidden friends off the UI thread, then fills the list and the count in the title.
 */
final class LoadHiddenFriendsTask extends AsyncTask<Object, Void, ArrayList<String>> {
	final HiddenFriendsActivity activity;
	final ArrayList<String> ids;

	LoadHiddenFriendsTask(HiddenFriendsActivity activity, ArrayList<String> ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	protected ArrayList<String> doInBackground(Object... params) {
		return FriendListUtils.sortActiveUsers(activity.getApplicationContext(), ids);
	}

	@Override
	protected void onPostExecute(ArrayList<String> sorted) {
		// A result that arrives after the activity is destroyed is dropped.
		if (activity.destroyed) {
			return;
		}
		activity.adapter.items = sorted;
		activity.adapter.notifyDataSetChanged();
		TextView count = (TextView) activity.findViewById(R.id.tv_dontalk_title_bar_subtext);
		// With no friends the count is INVISIBLE, not GONE, so it keeps its space in the title
		// bar.
		count.setVisibility(sorted.size() > 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
		count.setText(String.valueOf(sorted.size()));
	}
}
