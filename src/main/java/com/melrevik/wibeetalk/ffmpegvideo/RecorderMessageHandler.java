/*
 * Handles the end of a segment. msg.what sets the progress in milliseconds, and arg1 0 with a
 * nonzero arg2 resets the progress bar and shows the delete button. Each message enables the
 * record button again and clears the recording flag.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RecorderMessageHandler extends Handler {
	final VideoRecorderActivity activity;

	RecorderMessageHandler(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.setProgressMillis(msg.what);
		new StringBuilder("msg.arg1 ").append(msg.arg1);
		new StringBuilder("msg.arg2 ").append(msg.arg2);
		if (msg.arg1 == 0 && msg.arg2 != 0) {
			this.activity.progressBar.reset();
			this.activity.deleteButton.setVisibility(View.VISIBLE);
		}
		if (!this.activity.recordButton.isEnabled()) {
			this.activity.recordButton.setEnabled(true);
		}
		this.activity.recording = false;
	}
}
