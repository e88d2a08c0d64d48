/*
 * Puts the recorder UI back in its empty state on any message. It re-enables the camera switch,
 * hides the delete button, zeroes progress and recorded time, sets the remaining time back to 5000
 * ms and enables the record button.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class RecordResetHandler extends Handler {
	final VideoRecorderActivity activity;

	RecordResetHandler(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.switchCameraButton
				.setBackgroundResource(R.drawable.camera_icon_view);
		this.activity.switchCameraButton.setEnabled(true);
		this.activity.deleteButton.setVisibility(View.GONE);
		this.activity.setProgressMillis(0);
		this.activity.recordedMillis = 0;
		this.activity.remainingMillis = 5000;
		if (!this.activity.recordButton.isEnabled()) {
			this.activity.recordButton.setEnabled(true);
		}
	}
}
