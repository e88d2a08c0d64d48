/*
 * Friend action callback bound to the upload profile activity. Both outcomes hide the loading view
 * and then show the result dialog. Success first posts a friend reload notification, while failure
 * shows the profile edit failure toast instead. Nothing runs once the activity is destroyed.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class UploadProfileProgressCallback implements FriendActionCallback {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileProgressCallback(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		if (activity.isDestroyed) return;

		Global.postNoti(activity, DontalkService.friendReloadAction);
		activity.loadingView.setVisibility(View.GONE);
		IntegrationJoinUploadProfileActivity.showResultDialog(activity);
	}

	@Override
	public final void onFailure() {
		if (activity.isDestroyed) return;

		activity.loadingView.setVisibility(View.GONE);
		activity.showProfileEditFailToast();
		IntegrationJoinUploadProfileActivity.showResultDialog(activity);
	}
}
