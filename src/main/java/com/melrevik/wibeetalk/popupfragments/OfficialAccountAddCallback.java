/*
 * Runs when the official-account notice is agreed to: it closes the dialog, then adds the account
 * as a friend through the popup.
 */
package com.melrevik.wibeetalk.popupfragments;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * Agree button of the official account notice: adds the account as a friend.
 */
final class OfficialAccountAddCallback implements SimpleActionCallback {
	final MyProfilePopupFragment fragment;
	final CustomAlertDialog dialog;
	final UserInfo info;

	OfficialAccountAddCallback(MyProfilePopupFragment fragment, CustomAlertDialog dialog, UserInfo info) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The dialog is closed even when the popup is gone, but no friend request goes out for a
		// destroyed popup.
		if (fragment.destroyed) {
			return;
		}
		fragment.addFriend(info.useridx());
	}
}
