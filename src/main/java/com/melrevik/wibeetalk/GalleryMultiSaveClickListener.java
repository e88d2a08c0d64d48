/*
 * Saves the gallery's selected items through a ContentsDownloadDialog whose results go to
 * GalleryStatusListener, then leaves edit mode right away, before any download reports back. An
 * empty selection does nothing.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import java.util.ArrayList;

/**
 * Save button of the selection mode: downloads the selected items, then leaves the mode.
 */
final class GalleryMultiSaveClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryMultiSaveClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<NewTalkInfo> items = activity.adapter.getSelectedItems();
		if (items.size() == 0) {
			return;
		}
		ContentsDownloadDialog dialog = new ContentsDownloadDialog();
		dialog.setItemsFromTalk(items);
		dialog.setListener(new GalleryStatusListener(activity));
		dialog.show(activity.getSupportFragmentManager(), "popup");
		activity.exitEditMode();
	}
}
