/*
 * Click handler that only calls Global.canClick and takes no further action whatever the result.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FileBoxEmptyClickListener implements View.OnClickListener {
	final DontalkFileBoxListItemView view;

	FileBoxEmptyClickListener(DontalkFileBoxListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (Global.canClick() == false)
			return;
	}
}
