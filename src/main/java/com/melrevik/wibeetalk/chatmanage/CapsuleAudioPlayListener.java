/*
 * Reacts to the end of an audio load for a capsule message: it restores the audio item's controls,
 * then either starts playback of the loaded file with the known duration or closes the activity,
 * and finally drops the activity's reference to the load task.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

import java.io.File;

final class CapsuleAudioPlayListener implements ChatFileTaskListener {
	final CapsuleMessageActivity activity;
	final View view;
	final File file;
	final long duration;
	
	CapsuleAudioPlayListener(CapsuleMessageActivity activity, View view, File file, long duration) {
		super();
		this.activity = activity;
		this.view = view;
		this.file = file;
		this.duration = duration;
	}
	
	@Override
	public void onResult(int resultCode) {
	}
	
	@Override
	public void onPrepareCleanup(boolean success) {
		// A destroyed activity is left alone, so its views and the soundLoadTask field are not
		// touched.
		if (activity.destroyed) {
			return;
		}
		// The control area is shown and the progress bar hidden in both outcomes, before playback
		// starts or the activity finishes.
		if (this.view != null) {
			View controlArea = this.view
				.findViewById(R.id.view_dontalk_push_message_item_audio_controll);
			controlArea.setVisibility(View.VISIBLE);
			View progressBar = this.view
				.findViewById(R.id.ccp_dontalk_push_message_item_audio_progressBar);
			progressBar.setVisibility(View.GONE);
		}
		if (success) {
			activity.startPlayback(this.file, this.duration);
		} else {
			this.activity.finish();
		}
		// Cleared after both the success and failure branches.
		activity.soundLoadTask = null;
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	public void onProgress(float progress) {
	}
	
}
