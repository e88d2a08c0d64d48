/*
 * Click handler that empties the upload profile activity's chat name input by setting its text to
 * an empty string.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

	final IntegrationJoinUploadProfileActivity activity;

	ClearTextClickListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.chatNameInput.setText("");
	}
}
