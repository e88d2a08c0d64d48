/*
 * Handles a tap on a list item's delete control by showing a two-button confirmation dialog,
 * passing both this listener and the dialog to the confirm listener.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class FileBoxDeleteClickListener implements View.OnClickListener {
	final DontalkFileBoxListItemView view;

	FileBoxDeleteClickListener(DontalkFileBoxListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// When canClick returns false the tap is dropped and no dialog opens.
		if (Global.canClick() == false)
			return;

		if (view.fileInfo == null)
			return;

		CustomAlertDialog dialog = new CustomAlertDialog(view.context);
		dialog.showMessageWithTwoButtons(view.context.getString(R.string.dontalk_file_box_delete_caution),
				null, null, null, new FileBoxDeleteConfirmListener(this, dialog));
		dialog.show();
	}
}
