/*
 * Handles a drop in the emoticon settings drag list by moving the item and saving the new order.
 * The order is stored as JSON under groupNameSortList in the "dontalk" preferences, the list is
 * refreshed and the activity result is set.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.mobeta.android.dslv.DragSortListView;

final class EmoticonReorderListener implements DragSortListView.DropListener {
	final EmoticonSettingActivity activity;

	EmoticonReorderListener(EmoticonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(int from, int to) {
		// Drops arriving after the activity is destroyed are ignored.
		if (activity.destroyed)
			return;

		GroupInfo object = activity.adapter.getItem(from);
		// Removing and then inserting at the target index moves the item, e.g. from 0 to 2 over
		// [A, B, C] gives [B, C, A].
		activity.adapter.remove(object);
		activity.adapter.insert(object, to);

		SharedPreferences prefs = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		String json = activity.gson.toJson(activity.adapter.items);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("groupNameSortList", json);
		// commit writes synchronously, so the order is saved before the result is set.
		editor.commit();

		activity.adapter.notifyDataSetChanged();

		// result 2 carries the deleted package ids, result 1 only a new order
		if (activity.groupNames.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("deleted", activity.groupNames);
			activity.setResult(2, intent);
		} else {
			activity.setResult(1);
		}

	}
}
