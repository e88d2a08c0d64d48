package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class HideHintRunnable2 implements Runnable {
	final VideoRecorderActivity activity;

	HideHintRunnable2(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		// Hides the notice after its delay.
		this.activity.noticeView.setVisibility(View.GONE);
	}
}
