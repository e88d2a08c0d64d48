/*
 * Shows the activity's shared length-limit toast for the description field. The toast is created
 * on first use with the over-limit name message and kept in loadingToast, so the watcher can
 * cancel it before showing it again.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;

final class MoimCreateIntroToastRunnable implements Runnable {

	final MoimCreateIntroWatcher watcher;

	MoimCreateIntroToastRunnable(MoimCreateIntroWatcher watcher) {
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
