/*
 * Runs on the main thread for restore download percentages. It stores and shows each value, and at
 * exactly 100 switches to the prepare stage by showing progressLayout, setting the prepare message
 * and hiding the bar and label.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class UpdateRestoreProgressRunnable implements Runnable {
	final RestoreProgressHandler parent;
	final int progress;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressValue = progress;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progressValue);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progressValue) + "%");
			if (this.parent.fragment.progressValue == 100) {
				this.parent.fragment.progressLayout.setVisibility(View.VISIBLE);
				this.parent.fragment.messageText.setText(R.string.wibeetalk_restore_message_prepare);
				// INVISIBLE hides the bar and label but keeps their layout space;
				// ShowProcessingRunnable makes them visible again.
				this.parent.fragment.progressBar.setVisibility(View.INVISIBLE);
				this.parent.fragment.progressText.setVisibility(View.INVISIBLE);
			}

		}
	}

	UpdateRestoreProgressRunnable(RestoreProgressHandler parent, int progress) {
		this.parent = parent;
		this.progress = progress;
	}
}
