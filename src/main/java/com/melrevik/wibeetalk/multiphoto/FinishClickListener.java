package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

/**
 * Closes the image folder activity when clicked.
 */
final class FinishClickListener implements android.view.View.OnClickListener {
	final ImageFolderActivity activity;

	FinishClickListener(ImageFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
