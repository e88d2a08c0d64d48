/*
 * On tap, opens the item's file by its id through the file manager, then notifies the item's
 * listener if one is set.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.file.FileInfoManager;

final class FileBoxOpenClickListener implements View.OnClickListener {
	final DontalkFileBoxListItemView view;

	FileBoxOpenClickListener(DontalkFileBoxListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// When canClick returns false the tap is dropped before anything opens.
		if (Global.canClick() == false)
			return;

		FileInfoManager.getInstance().openFileById(view.context, view.fileInfo.getFileId());

		if (view.listener != null)
			view.listener.onAction();
	}
}
