/*
 * Completion callback that toggles the photo detail activity's top bar each time onComplete is
 * called.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.CompleteCallback;

final class PhotoDetailRefreshListener implements CompleteCallback {
	final PhotoDetailActivity activity;
	PhotoDetailRefreshListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.toggleTopBar();
	}
}
