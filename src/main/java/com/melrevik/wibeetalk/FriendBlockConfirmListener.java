/*
 * Confirm action of a delete-friend dialog: it closes the dialog, shows the parent screen's
 * progress bar, then asks UserManager to remove the friend whose index the parent holds, passing a
 * PopupRequestCallback built around this listener.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * OK of the delete-friend confirmation: deletes the friend while the progress bar shows.
 */
final class FriendBlockConfirmListener implements SimpleActionCallback {
	final DeleteFriendClickListener parent;
	final CustomAlertDialog dialog;

	FriendBlockConfirmListener(DeleteFriendClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		parent.activity.progressBar.setVisibility(View.VISIBLE);
		// The callback gets this listener, whose parent field leads back to the activity and the
		// friend.
		UserManager.getInstance().removeFriend(parent.activity, parent.userInfo.useridx(), new PopupRequestCallback(this));
	}
}
