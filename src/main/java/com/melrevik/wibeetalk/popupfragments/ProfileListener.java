/*
 * Receives the result of a friend action made from the profile popup. It hides the progress
 * overlay and, on success, refreshes the dependent UI. Both callbacks return early if the fragment
 * has already been destroyed, so views are not touched after teardown.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileListener implements FriendActionCallback {

	final MyProfilePopupFragment fragment;

	ProfileListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		if (fragment.destroyed) {
			return;
		}

		fragment.progressBarLayer.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess() {
		if (fragment.destroyed) {
			return;
		}

		fragment.progressBarLayer.setVisibility(View.GONE);
		// Broadcasts the friend-reload action through Global.postNoti before the local views are
		// updated.
		Global.postNoti(fragment.getActivity(), DontalkService.friendReloadAction);
		fragment.updateEditVisibility();
		// The profile is reloaded only for SECONDARY accounts; for other account types only the
		// edit controls are updated.
		if (UserManager.getInstance().accountType == AccountType.SECONDARY) {
			fragment.refreshProfile();
		}
		// The external update listener runs last, after all local refreshes.
		if (fragment.onUpdateListener != null) {
			fragment.onUpdateListener.onUpdate();
		}
	}
}
