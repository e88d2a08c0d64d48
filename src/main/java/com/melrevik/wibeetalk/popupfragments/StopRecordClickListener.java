/*
 * Cancels a voice recording by deleting the temp file, releasing the recorder and closing the
 * popup.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class StopRecordClickListener implements View.OnClickListener {

	final DontalkVoiceRecordFragment fragment;

	StopRecordClickListener(DontalkVoiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.destroyed) {
			return;
		}

		if (!Global.canClick(500)) {
			return;
		}

		// The same cleanup order as on a save failure in ErrorToastRunnable: temp file, recorder,
		// then back stack.
		fragment.deleteTempFile();
		fragment.releaseRecorder();
		fragment.getFragmentManager().popBackStack();
	}
}
