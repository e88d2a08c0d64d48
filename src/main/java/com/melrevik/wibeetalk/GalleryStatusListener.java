package com.melrevik.wibeetalk;

import android.widget.Toast;

import java.util.ArrayList;

/**
 * Download of a gallery item: the grid is redrawn when it is done, and a failure is told.
 */
final class GalleryStatusListener implements SelectionListener {
	final GalleryActivity activity;

	GalleryStatusListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isSelectionEnabled() {
		return false;
	}

	@Override
	public void onItemsSelected(ArrayList<String> fileNames) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshGrid();
	}

	@Override
	public void onItemsUpdated(int errorCode, ArrayList<String> fileNames) {
		// -2 means expired, -5 network, -3 exception, -4 out of memory, as for the image viewer.
		int message;
		if (errorCode == -2) {
			message = R.string.dontalk_content_expire_caution;
		} else if (errorCode == -5) {
			message = R.string.network_error;
		} else if (errorCode == -3) {
			message = R.string.dontalk_exception_notice;
		} else if (errorCode == -4) {
			message = R.string.dontalk_no_have_enough_memory;
		} else {
			return;
		}
		Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
	}
}
