/*
 * Save button handler: when the global click throttle allows, it hides the keyboard and then calls
 * the activity's saveProfile.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class UploadProfileSaveClickListener implements View.OnClickListener {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileSaveClickListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (!Global.canClick()) return;

		activity.hideKeyboard();
		IntegrationJoinUploadProfileActivity.saveProfile(activity);
	}
}
