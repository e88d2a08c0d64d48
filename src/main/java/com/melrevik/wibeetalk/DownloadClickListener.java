package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Save button of the image viewer: downloads the item shown.
 */
final class DownloadClickListener implements View.OnClickListener {
	final ImageDetailActivity activity;
	final boolean multiPhotoMode;

	DownloadClickListener(ImageDetailActivity activity, boolean multiPhotoMode) {
		this.activity = activity;
		this.multiPhotoMode = multiPhotoMode;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.onDownloadClicked();
	}
}
