/*
 * Runs on the main thread when a restore download starts and hides the fragment's progressLayout,
 * unless the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressLayout.setVisibility(View.GONE);
		}
	}

	HideProgressRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
