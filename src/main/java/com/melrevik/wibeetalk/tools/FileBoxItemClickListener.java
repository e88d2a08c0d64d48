/*
 * Click handler for a file box row that, when Global.canClick allows, asks
 * DontalkFileBoxListItemView to request that row's download.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FileBoxItemClickListener implements View.OnClickListener {
	final DontalkFileBoxListItemView view;

	FileBoxItemClickListener(DontalkFileBoxListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		if (Global.canClick() == false)
			return;

		DontalkFileBoxListItemView.requestDownload(this.view);
	}
}
