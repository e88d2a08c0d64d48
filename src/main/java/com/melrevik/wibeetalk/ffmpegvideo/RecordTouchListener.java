/*
 * Handles press-and-hold recording on the record button. A press starts a new segment numbered by
 * segmentCount. A release or cancel ends it through the activity's onInfo with code 300. A press
 * shows a toast and is refused when the limit is reached or no time remains, and it is ignored
 * while recording.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class RecordTouchListener implements View.OnTouchListener {
	final VideoRecorderActivity activity;

	RecordTouchListener(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int MotionEventAction = event.getAction();
		int action = MotionEventAction & MotionEvent.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (this.activity.recording) {
				this.activity.onInfo(this.activity.mediaRecorder,
						300,
						0);
				// Disabling the button blocks new presses until a handler enables it again.
				v.setEnabled(false);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (this.activity.reachedLimit) {
				this.activity.showTimeOverToast();
				// Returning false on ACTION_DOWN declines the gesture, so the later move and up
				// events do not reach this listener.
				return false;
			}
			if (this.activity.remainingMillis <= 0) {
				this.activity.showTimeOverToast();
				return false;
			}
			if (this.activity.recording) {
				return false;
			}
			this.activity.recordButton
					.setBackgroundResource(R.drawable.camera_movie_icon_touch);
			if (this.activity.recording) {
				this.activity.recordButton
						.setBackgroundResource(R.drawable.camera_movie_icon);
				this.activity.releaseRecorder();
				this.activity.uiHandler
						.removeCallbacks(this.activity.stopRunnable);
				this.activity.recording = true;
			} else {
				this.activity.uiHandler
						.removeCallbacks(this.activity.stopRunnable);
				// On a successful start, the camera switch is locked and the start time recorded.
				// pendingStop is set so the first elapsed tick restarts the timing, and
				// stopRunnable is scheduled 300 ms later.
				if (this.activity
						.startRecording(this.activity.segmentCount)) {
					this.activity.switchCameraButton
							.setBackgroundResource(R.drawable.camera_icon_view_touch);
					this.activity.switchCameraButton.setEnabled(false);
					this.activity.recordingStartTime = System.currentTimeMillis();
					this.activity.pendingStop = true;
					this.activity.uiHandler.postDelayed(
							this.activity.stopRunnable, 300);
					this.activity.recording = true;
					return true;
				}
				// If the start fails, the same stop path as a release runs at once.
				this.activity.onInfo(
						this.activity.mediaRecorder,
						300,
						0);
				return true;
			}
			break;
		}
		return true;
	}
}
