/*
 * Toggles voice recording from a single button: from IDLE it starts recording, and from RECORDING
 * it stops and finishes.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.media.AudioRecord;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class RecordToggleClickListener implements View.OnClickListener {

	final DontalkVoiceRecordFragment fragment;

	RecordToggleClickListener(DontalkVoiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.destroyed) {
			return;
		}

		// Also returns early when Global.canClick(500) refuses the click.
		if (!Global.canClick(500)) {
			return;
		}

		switch (fragment.state) {
		case VoiceRecordState.IDLE:
			// Recording cannot start without an initialized AudioRecord; the button and state stay
			// unchanged.
			if (fragment.audioRecord == null || fragment.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
				return;
			}

			fragment.recordButton.setBackgroundResource(R.drawable.dontalk_voice_rec_stop_btn_selector);
			fragment.state = VoiceRecordState.RECORDING;
			fragment.startRecording();
			break;
		case VoiceRecordState.RECORDING:
			// A stop during the first second, while sendPending is true, is ignored, so recording
			// keeps going.
			if (!fragment.sendPending) {
				fragment.recordButton.setBackgroundResource(R.drawable.dontalk_voice_rec_btn_selector);
				fragment.state = VoiceRecordState.STOPPED;
				// Uses the elapsed time from the last timer tick, not a fresh measurement.
				DontalkVoiceRecordFragment.finishRecording(fragment, fragment.elapsed);
			}
			break;
		}
	}
}
