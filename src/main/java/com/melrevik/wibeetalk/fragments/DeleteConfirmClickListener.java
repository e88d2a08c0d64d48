/*
 * Dismisses the confirmation dialog, when there is one, then asks OfficialAccountSearchFragment to
 * delete the friend given by the user's index.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * OK of the confirmation: deletes the recommended friend.
 */
final class DeleteConfirmClickListener implements SimpleActionCallback {
	final OfficialAccountSearchFragment fragment;
	final CustomAlertDialog dialog;
	final UserInfo userInfo;

	DeleteConfirmClickListener(OfficialAccountSearchFragment fragment, CustomAlertDialog dialog, UserInfo userInfo) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.userInfo = userInfo;
	}

	@Override
	public void onAction() {
		// A null dialog is allowed; the deletion still runs.
		if (dialog != null) {
			dialog.dismiss();
		}
		// userInfo must be non-null, since its index is read directly.
		OfficialAccountSearchFragment.deleteRecommendedFriend(fragment, userInfo.useridx());
	}
}
