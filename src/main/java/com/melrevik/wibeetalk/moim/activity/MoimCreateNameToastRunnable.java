/*
 * Shows the activity's shared over-limit toast for the name field. The toast is created on first
 * use and stored in loadingToast, so the next overflow can cancel it before showing it again.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;

final class MoimCreateNameToastRunnable implements Runnable {

	final MoimCreateNameWatcher watcher;

	MoimCreateNameToastRunnable(MoimCreateNameWatcher watcher) {
		this.watcher = watcher;
	}

	public final void run() {
		if (watcher.createActivity.loadingToast == null) {
			watcher.createActivity.loadingToast = Toast.makeText(watcher.createActivity, watcher.createActivity.getString(R.string.wibeetalk_moim_create_over_limit_name),
					Toast.LENGTH_SHORT);
		}
		watcher.createActivity.loadingToast.show();
	}
}
