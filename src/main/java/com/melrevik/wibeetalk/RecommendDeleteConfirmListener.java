/*
 * Confirm action of a CustomAlertDialog: it closes the dialog if one was given, shows the
 * activity's progress bar, and asks FriendRequestManager to delete the recommended friend by the
 * user's index, with a FriendAddResultListener on the activity receiving the answer.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.FriendRequestManager;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * OK of the confirmation: deletes the recommended friend from the friend add screen.
 */
final class RecommendDeleteConfirmListener implements SimpleActionCallback {
	final FriendAddActivity activity;
	final CustomAlertDialog popup;
	final UserInfo info;

	RecommendDeleteConfirmListener(FriendAddActivity activity, CustomAlertDialog popup, UserInfo info) {
		this.activity = activity;
		this.popup = popup;
		this.info = info;
	}

	@Override
	public void onAction() {
		if (popup != null) {
			popup.dismiss();
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		// The info passed in must not be null, since useridx() is called on it without a check.
		FriendRequestManager.getInstance().deleteRecommendedFriend(activity, info.useridx(), new FriendAddResultListener(activity));
	}
}
