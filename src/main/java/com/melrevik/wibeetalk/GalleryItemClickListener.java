/*
 * Handles a gallery cell tap in two modes. Outside edit mode it opens the image viewer in load
 * mode 1 for the tapped item, passing the gallery's room and the item's own room, chat key and
 * sender. In edit mode it toggles the position in the selected set, then redraws the grid and menu
 * buttons.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A cell tap: in selection mode it selects or unselects the item, otherwise it opens the item.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GalleryItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.editMode) {
			NewTalkInfo info = activity.adapter.getInfo(position);
			Intent intent = new Intent(activity, ImageDetailActivity.class);
			intent.putExtra("loadMode", 1);
			intent.putExtra("roomidx", activity.roomIdx);
			intent.putExtra("selectedRoomIdx", info.getRoomIdx());
			intent.putExtra(MessageContract.chatKey, info.getCkey());
			intent.putExtra(MessageContract.senderKey, info.getSender());
			activity.startActivity(intent);
			return;
		}
		// Boxed once so contains and remove both take it as an Object; on a List an int would be
		// removed by index instead.
		Integer selected = Integer.valueOf(position);
		if (activity.selectedPositions.contains(selected)) {
			activity.selectedPositions.remove(selected);
		} else {
			activity.selectedPositions.add(selected);
		}
		activity.refreshGrid();
		GalleryActivity.updateMenuButtons(activity);
	}
}
