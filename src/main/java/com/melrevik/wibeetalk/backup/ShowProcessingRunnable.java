/*
 * Runs on the main thread when the restore's count is ready. It hides progressLayout, resets the
 * stored progress, bar and label to 0%, switches to the processing message and makes the bar and
 * label visible.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class ShowProcessingRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressLayout.setVisibility(View.GONE);
			// The download phase can leave progressValue at 100, and RestoreProgressHandler skips
			// any percentage equal to the stored value, so the reset lets the first processing
			// report through.
			this.parent.fragment.progressValue = 0;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progressValue);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progressValue) + "%");
			this.parent.fragment.messageText.setText(R.string.wibeetalk_restore_message_processing);
			this.parent.fragment.progressBar.setVisibility(View.VISIBLE);
			this.parent.fragment.progressText.setVisibility(View.VISIBLE);
		}
	}

	ShowProcessingRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
