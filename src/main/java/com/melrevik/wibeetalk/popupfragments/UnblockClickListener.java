/*
 * Passes a tap on the profile popup's unblock button to the fragment's unblockFriend, unless
 * Global.canClick turns the tap away.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Unblock button of the profile popup.
 */
final class UnblockClickListener implements View.OnClickListener {
	final MyProfilePopupFragment fragment;

	UnblockClickListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		fragment.unblockFriend();
	}
}
