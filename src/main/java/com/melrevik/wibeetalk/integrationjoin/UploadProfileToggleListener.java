/*
 * Saves the auto friend sync setting on every switch change, passing the new checked state to the
 * preference store with the activity as context.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.widget.CompoundButton;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class UploadProfileToggleListener implements CompoundButton.OnCheckedChangeListener {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileToggleListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton switchView, boolean isChecked) {
		PreferenceStore.getInstance().saveAutoSyncFriend(activity, isChecked);
	}
}
