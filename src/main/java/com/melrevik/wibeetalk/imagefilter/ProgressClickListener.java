/*
 * ThumbnailClickListener installs this on the progress overlay, and registering any listener makes
 * that view clickable, so while it is shown it takes the touches that fall on it.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
	final ThumbnailClickListener parentListener;

	ProgressClickListener(ThumbnailClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(View view) {
		// swallows clicks on the progress overlay
	}
}
