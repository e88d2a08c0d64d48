/*
 * Click handler that toggles the upload activity's add-friend checkbox, ignoring clicks the global
 * click throttle rejects.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ToggleClickListener implements View.OnClickListener {

	final IntegrationJoinUploadProfileActivity activity;

	ToggleClickListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (!Global.canClick()) return;

		activity.addFriendCheck.toggle();
	}
}
