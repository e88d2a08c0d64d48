/*
 * Handles an API response for the upload profile activity and always hides the loading view first.
 * A success carrying user info records a successful result, saves and applies the new user info,
 * clears the preference store's dirty flag, stores notice pages and the members channel, and then
 * calls upload. Otherwise only a non-empty server message is shown as a short toast.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

final class UploadProfileResponseListener implements ApiResponseCallback {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileResponseListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final boolean isSuccess, final DontalkAPIResponse response) {
		if (activity.isDestroyed) return;

		activity.loadingView.setVisibility(View.GONE);

		// A success response whose myUserInfo is null does nothing beyond hiding the loading view.
		if (isSuccess && response != null) {
			if (response.myUserInfo != null) {
				IntegrationJoinUploadProfileActivity.setUploadResult(activity, true);
				IntegrationJoinUploadProfileActivity.prepareUserInfo(activity);
				UserManager.getInstance().saveUserInfo(activity, response, false);
				IntegrationJoinUploadProfileActivity.applyUserInfo(activity);
				PreferenceStore.getInstance().dirty = false;

				// setItems is skipped when noticePagesSecond is null or empty.
				if (response.noticePagesSecond != null && !response.noticePagesSecond.isEmpty()) {
					PreferenceStore.getInstance().setItems(response.noticePagesSecond);
				}

				IntegrationJoinUploadProfileActivity.setMembersChannel(activity, response.membersChannel);
				activity.upload();
			}

		} else if (response != null && response.msg != null && !response.msg.isEmpty()) {
			Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
		}
	}
}
