/*
 * Dialog action that dismisses the dialog when one was given and then starts the row's download.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class FileBoxCancelCallback implements SimpleActionCallback {
	final DontalkFileBoxListItemView view;
	final CustomAlertDialog dialog;

	FileBoxCancelCallback(DontalkFileBoxListItemView view, CustomAlertDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null)
			dialog.dismiss();

		view.startDownload();
	}
}
