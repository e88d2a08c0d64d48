/*
 * Handles the add item of the user popup built by UserActionListenerImpl. It closes that popup and
 * adds the chosen user as a friend, first asking in a second dialog answered by
 * AddFriendConfirmCallback when the user's id type is 4.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class AddFriendActionCallback implements ItemCallback
{
	final UserActionListenerImpl listener;
	
	final CustomAlertDialog dialog;
	
	final UserInfo user;
	
	AddFriendActionCallback(final UserActionListenerImpl listener,
		final CustomAlertDialog dialog, final UserInfo user)
	{
		this.listener = listener;
		this.dialog = dialog;
		this.user = user;
	}
	
	@Override
	public final void onAction() {
		// Stops before touching the popup once the fragment is detached or has no activity, since
		// the confirmation dialog needs that activity.
		if (listener.fragment.detached || listener.fragment.getActivity() == null) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// Choosing your own entry just closes the popup and adds nothing.
		if (!user.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
			if (user.getIdType() == 4) {
				final CustomAlertDialog confirmDialog = new CustomAlertDialog(listener.fragment.getActivity());
				confirmDialog.showMessageWithTwoButtons(listener.fragment.getString(R.string.wibeetalk_alarm_talk_add_offical_account), null,
					listener.fragment.getString(R.string.cancel), listener.fragment.getString(R.string.dontalk_location_terms_agree),
					new AddFriendConfirmCallback(this, confirmDialog));
				confirmDialog.show();
			} else {
				OfficialAccountSearchFragment.addFriend(listener.fragment, user.useridx());
			}
		}
	}
}
