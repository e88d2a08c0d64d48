/*
 * Delete entry of the per-user popup built by UserActionListenerImpl.isSelectable: it closes the
 * popup and asks the fragment to confirm removing the user.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class DeleteFriendCallback implements ItemCallback
{
	final UserActionListenerImpl listener;
	
	final CustomAlertDialog dialog;
	
	final UserInfo user;
	
	DeleteFriendCallback(final UserActionListenerImpl listener,
		final CustomAlertDialog dialog, final UserInfo user)
	{
		this.listener = listener;
		this.dialog = dialog;
		this.user = user;
	}
	
	@Override
	public final void onAction() {
		// Returns early when the fragment is detached or has no activity, leaving the popup open.
		if (listener.fragment.detached || listener.fragment.getActivity() == null) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// Compares with the signed-in user's id, so one's own entry is never passed on for
		// deletion; in that case the popup just closes.
		if (!user.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
			OfficialAccountSearchFragment.confirmDeleteRecommendedFriend(listener.fragment, user);
		}
	}
}
