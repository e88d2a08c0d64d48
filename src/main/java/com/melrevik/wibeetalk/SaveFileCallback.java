/*
 * Completes a bridge file save started by SaveFileRunnable. It hides the progress bar and reports
 * the url's outcome to the page, 1 on success and 0 on failure, unless the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SaveFileCallback implements FriendActionCallback {

	final SaveFileRunnable saveRunnable;

	SaveFileCallback(final SaveFileRunnable saveRunnable) {
		this.saveRunnable = saveRunnable;
	}

	@Override
	public final void onSuccess() {
		if (this.saveRunnable.host.activity.destroyed)
			return;

		this.saveRunnable.host.activity.progressBar.setVisibility(View.GONE);

		this.saveRunnable.host.callOnDownloadComplete(this.saveRunnable.url, 1);
	}

	@Override
	public final void onFailure() {
		if (this.saveRunnable.host.activity.destroyed)
			return;

		this.saveRunnable.host.activity.progressBar.setVisibility(View.GONE);

		this.saveRunnable.host.callOnDownloadComplete(this.saveRunnable.url, 0);
	}

}
