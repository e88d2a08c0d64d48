package com.melrevik.wibeetalk.tools;

import android.content.DialogInterface;

/**
 * Confirm button of the large-file popup of a file box row: closes the popup and starts the
 * download.
 */
final class DownloadConfirmListener implements SimpleActionCallback {
	final DontalkFileBoxListItemView view;
	final DialogInterface popup;

	DownloadConfirmListener(DontalkFileBoxListItemView view, DialogInterface popup) {
		this.view = view;
		this.popup = popup;
	}

	@Override
	public void onAction() {
		if (popup != null) {
			popup.dismiss();
		}
		view.startDownload();
	}
}
