/*
 * Empty click handler that ThumbnailClickListener installs on the progress overlay, making the
 * overlay clickable so that taps stop there.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
	final ThumbnailClickListener parentListener;

	ProgressClickListener(ThumbnailClickListener paramThumbnailClickListener) {
		this.parentListener = paramThumbnailClickListener;
	}

	@Override
	public final void onClick(View paramView) {
		// swallows clicks on the progress overlay
	}
}
