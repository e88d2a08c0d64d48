/*
 * Confirm action of the delete dialog. It dismisses the dialog and broadcasts
 * DontalkFileBoxActivity's remove-item action with the row's file id, leaving the removal to the
 * broadcast's receiver.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Intent;

import com.melrevik.wibeetalk.DontalkFileBoxActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class FileBoxDeleteConfirmListener implements SimpleActionCallback {
	final FileBoxDeleteClickListener parent;
	final CustomAlertDialog dialog;

	FileBoxDeleteConfirmListener(FileBoxDeleteClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null)
			dialog.dismiss();

		Intent intent = new Intent(DontalkFileBoxActivity.removeItemAction);
		// fileInfo was checked for null when the dialog was opened.
		intent.putExtra("fileId", parent.view.fileInfo.getFileId());
		parent.view.context.sendBroadcast(intent);
	}
}
