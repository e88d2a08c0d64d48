/*
 * Click handler for a file box row that deletes the row's local copy of the file when
 * Global.canClick permits.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FileBoxActionClickListener implements View.OnClickListener {
	final DontalkFileBoxListItemView view;

	FileBoxActionClickListener(DontalkFileBoxListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (Global.canClick() == false)
			return;

		view.deleteLocalFile();
	}
}
