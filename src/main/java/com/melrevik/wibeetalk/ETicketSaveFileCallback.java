/*
 * Hides the progress bar that ETicketDownloadClickListener shows before saving, on both success
 * and failure, unless the activity was destroyed in the meantime.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ETicketSaveFileCallback implements FriendActionCallback {

	final ETicketDownloadClickListener host;
	
	ETicketSaveFileCallback(final ETicketDownloadClickListener host) {
		this.host = host;
	}

	@Override
	public final void onSuccess() {
		if (this.host.activity.destroyed)
			return;

		this.host.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onFailure() {
		if (this.host.activity.destroyed)
			return;

		this.host.activity.progressBar.setVisibility(View.GONE);
	}

}
