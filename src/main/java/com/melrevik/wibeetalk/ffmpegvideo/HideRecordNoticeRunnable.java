/*
 * Hides the activity's notice view with View.GONE when run, so it also stops taking up layout
 * space.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class HideRecordNoticeRunnable implements Runnable {
	final VideoRecorderActivity activity;

	HideRecordNoticeRunnable(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		this.activity.noticeView.setVisibility(View.GONE);
	}
}
