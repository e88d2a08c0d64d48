/*
 * Makes the preview surface visible and calls surfaceCreated directly on the existing holder. The
 * activity's surface setup therefore runs without waiting for a system callback.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class ShowSurfaceRunnable implements Runnable {
	final MergeResultCallback callback;

	ShowSurfaceRunnable(MergeResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.task.activity.previewSurface.setVisibility(View.VISIBLE);
		this.callback.task.activity
				.surfaceCreated(this.callback.task.activity.surfaceHolder);
	}
}
