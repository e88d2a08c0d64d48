/*
 * Runs when the confirm button is pressed: it closes the confirmation dialog and adds the user
 * held by the parent callback, reaching the fragment through the parent's listener.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Confirm button of the official-account dialog opened from AddFriendActionCallback; adds the same
 * user.
 */
final class AddFriendConfirmCallback implements SimpleActionCallback
{
	final AddFriendActionCallback callback;
	
	final CustomAlertDialog dialog;
	
	AddFriendConfirmCallback(final AddFriendActionCallback callback, final CustomAlertDialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		// Only detachment is checked here; the parent callback already checked for an activity
		// before it opened this dialog.
		if (callback.listener.fragment.detached) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		OfficialAccountSearchFragment.addFriend(callback.listener.fragment, callback.user.useridx());
	}
}
