/*
 * Runs on the main thread for each restore percentage. It stores the value, updates the bar and
 * label, and shows progressLayout once the value reaches 100.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

final class RestoreProgressRunnable implements Runnable {
	final RestoreProgressHandler parent;
	final int progress;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressValue = progress;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progressValue);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progressValue) + "%");
			// Only exactly 100 shows the layout; 99 leaves its visibility unchanged.
			if (this.parent.fragment.progressValue == 100) {
				this.parent.fragment.progressLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	RestoreProgressRunnable(RestoreProgressHandler parent, int progress) {
		this.parent = parent;
		this.progress = progress;
	}
}
