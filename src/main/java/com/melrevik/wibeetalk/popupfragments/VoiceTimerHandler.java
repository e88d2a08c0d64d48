/*
 * Handles each timer tick for the voice recorder. It measures the time since the start, enforces a
 * 60-second limit and updates the remaining-time label.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Handler;
import android.os.Message;

final class VoiceTimerHandler extends Handler {

	final DontalkVoiceRecordFragment fragment;

	VoiceTimerHandler(DontalkVoiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (fragment.stopped) {
			return;
		}

		long recordingElapsed = System.currentTimeMillis() - fragment.startTime;
		// Seconds are truncated; for example, 59999 ms gives 59 s elapsed and 1 remaining, and
		// 60000 ms gives 0 and finishes.
		int remainingSeconds = 60 - (int) (recordingElapsed / 1000L);
		// sendPending is true only within the first second, which blocks an early stop in
		// RecordToggleClickListener.
		if (recordingElapsed > 1000L) {
			fragment.sendPending = false;
		} else {
			fragment.sendPending = true;
		}

		if (remainingSeconds <= 0) {
			DontalkVoiceRecordFragment.finishRecording(fragment, recordingElapsed);
		} else {
			// elapsed is stored only while time remains; when the limit is hit, the measured value
			// goes straight to finishRecording.
			fragment.elapsed = recordingElapsed;
			if (fragment.remainTimeText != null) {
				fragment.remainTimeText.setText(DontalkVoiceRecordFragment.formatTime(remainingSeconds));
			}
		}
	}
}
