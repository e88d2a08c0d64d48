/*
 * Closes the e-ticket detail screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ETicketFinishClickListener implements View.OnClickListener {

	final ETicketDetailActivity activity;

	ETicketFinishClickListener(final ETicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}

}
