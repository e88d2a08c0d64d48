package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Top save button of the image viewer (album pages): downloads the item shown.
 */
final class ShowMenuClickListener implements View.OnClickListener {
	final ImageDetailActivity activity;

	ShowMenuClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.onDownloadClicked();
	}
}
