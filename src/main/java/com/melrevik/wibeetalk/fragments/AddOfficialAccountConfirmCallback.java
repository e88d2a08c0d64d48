/*
 * Confirm action for the dialog that UserActionListenerImpl.onItemChecked shows before adding a
 * user whose id type is 4; it closes the dialog and adds that user as a friend.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class AddOfficialAccountConfirmCallback implements SimpleActionCallback
{
	final UserActionListenerImpl listener;
	
	final CustomAlertDialog dialog;
	
	final UserInfo user;
	
	AddOfficialAccountConfirmCallback(final UserActionListenerImpl listener,
		final CustomAlertDialog dialog, final UserInfo user)
	{
		this.listener = listener;
		this.dialog = dialog;
		this.user = user;
	}
	
	@Override
	public final void onAction() {
		// A detached fragment makes the confirmation a no-op.
		if (listener.fragment.detached) {
			return;
		}
		// The dialog is optional; a null one is simply not dismissed.
		if (dialog != null) {
			dialog.dismiss();
		}
		OfficialAccountSearchFragment.addFriend(listener.fragment, user.useridx());
	}
}
