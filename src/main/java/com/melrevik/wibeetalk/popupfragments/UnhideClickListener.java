/*
 * Passes a tap on the unhide button to the fragment's unhideFriend when Global.canClick allows it.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Unhide button of the profile popup.
 */
final class UnhideClickListener implements View.OnClickListener {
	final MyProfilePopupFragment fragment;

	UnhideClickListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		fragment.unhideFriend();
	}
}
