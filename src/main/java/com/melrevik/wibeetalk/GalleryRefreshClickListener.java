package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Menu button of the gallery: starts selecting items to save or delete.
 */
final class GalleryRefreshClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryRefreshClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterEditMode();
	}
}
