/*
 * Finishes the gallery activity on click, with no Global.canClick check and no result set.
 */
package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Back button of the gallery.
 */
final class GalleryFinishClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryFinishClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
