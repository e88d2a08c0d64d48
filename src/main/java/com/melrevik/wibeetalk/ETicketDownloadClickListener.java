/*
 * Handles the e-ticket download button: depending on ticketState it either saves the ticket image
 * or reloads the ticket.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;
import android.view.View;

final class ETicketDownloadClickListener implements View.OnClickListener {

	final ETicketDetailActivity activity;

	ETicketDownloadClickListener(final ETicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (!Global.canClick())
			return;

		// A known ticket whose e-ticket status is not 1 ignores the click, and so does ticketState
		// -1.
		if (this.activity.ticketInfo != null && this.activity.ticketInfo.getEticketStatus() != 1)
			return;

		if (this.activity.ticketState == -1)
			return;

		// State 0 saves the image under the URL's last path segment plus ".jpg", so .../t/abc
		// gives abc.jpg. ETicketSaveFileCallback hides the progress bar shown here.
		if (this.activity.ticketState == 0) {
			if (this.activity.ticketInfo != null) {
				final String downloadUrl = this.activity.ticketInfo.getDownloadUrl();

				final Uri downloadUrlUri = Uri.parse(downloadUrl);
				final String filename = downloadUrlUri.getLastPathSegment();

				this.activity.progressBar.setVisibility(View.VISIBLE);

				Global.saveFile(this.activity, downloadUrl, filename + ".jpg", new ETicketSaveFileCallback(this));
			}
		} else if (this.activity.ticketState == 1) {
			// State 1 reloads only when a network is available.
			if (Global.isNetworkAvailable(this.activity)) {
				this.activity.loadTicket();
			}
		}
	}

}
