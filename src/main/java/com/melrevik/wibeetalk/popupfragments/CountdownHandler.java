/*
 * Runs once per timer tick for the voice recorder and derives the seconds left of a 60-second
 * limit from the fragment's start time. It ends the recording when time runs out and otherwise
 * updates the countdown text.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	final DontalkVoiceRecordFragment fragment;

	CountdownHandler(DontalkVoiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (fragment.stopped) {
			return;
		}

		long elapsed = System.currentTimeMillis() - fragment.startTime;
		// Whole seconds are truncated; for example, 12500 ms elapsed gives 12 s and 48 remaining.
		int remainTime = 60 - (int) (elapsed / 1000L);
		// During the first second sendPending stays true, which RecordToggleClickListener uses to
		// ignore a stop press.
		if (elapsed > 1000L) {
			fragment.sendPending = false;
		} else {
			fragment.sendPending = true;
		}

		// At 60000 ms or more the remainder is 0 or less, so the recording is finished with the
		// measured elapsed time instead of updating the label.
		if (remainTime <= 0) {
			DontalkVoiceRecordFragment.finishRecording(fragment, elapsed);
		} else {
			fragment.elapsed = elapsed;
			if (fragment.remainTimeText != null) {
				fragment.remainTimeText.setText(DontalkVoiceRecordFragment.formatTime(remainTime));
			}
		}
	}
}
