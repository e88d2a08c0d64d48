/*
 * Supplies the rows of the emoticon settings list from a list of GroupInfo, and has the activity
 * fill each row through bindGroupView.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.fragments.GroupInfo;

import java.util.List;

public final class EmoticonSettingAdapter extends ArrayAdapter<GroupInfo> {
	final EmoticonSettingActivity activity;
	/**
	 * The listeners serialize this list to save the group order, so it must match the order shown.
	 */
	List<GroupInfo> items;

	public EmoticonSettingAdapter(EmoticonSettingActivity context, Context cont, List<GroupInfo> items) {
		super(cont, R.layout.dontalk_emoticon_setting_view_item, items);
		activity = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * Removes the first item whose group name equals the given name and then stops, so the
	 * for-each loop never iterates the changed list. A null name or no match leaves the list
	 * unchanged.
	 */
	public final void removeGroup(String groupName) {
		if (groupName == null)
			return;

		for (GroupInfo groupInfo : items) {
			if (groupName.equals(groupInfo.getGroupName())) {
				items.remove(groupInfo);
				break;
			}
		}
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.dontalk_emoticon_setting_view_item, null);

		// A row that already has layout params is set to full width and content height.
		ViewGroup.LayoutParams layoutParam = convertView.getLayoutParams();
		if (layoutParam != null) {
			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			convertView.setLayoutParams(layoutParam);
		}

		activity.bindGroupView(convertView, items.get(pos));

		return convertView;
	}
}
