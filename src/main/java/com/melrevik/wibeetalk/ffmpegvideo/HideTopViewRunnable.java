/*
 * Hides the recorder activity's black overlay view by setting it to GONE when run.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class HideTopViewRunnable implements Runnable {
	final VideoRecorderActivity activity;

	HideTopViewRunnable(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		this.activity.blackView.setVisibility(View.GONE);
	}
}
