package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Cancel button of the selection mode: leaves it.
 */
final class GalleryMenuClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryMenuClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitEditMode();
	}
}
