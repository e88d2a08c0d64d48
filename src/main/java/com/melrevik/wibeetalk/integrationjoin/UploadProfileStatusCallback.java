/*
 * Friend action callback for the upload profile activity, with the same behavior as
 * UploadProfileProgressCallback. Both outcomes hide the loading view and show the result dialog.
 * Success first posts a friend reload notification and failure first shows the profile edit
 * failure toast. A destroyed activity stops both paths.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class UploadProfileStatusCallback implements FriendActionCallback {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileStatusCallback(IntegrationJoinUploadProfileActivity activity) {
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
