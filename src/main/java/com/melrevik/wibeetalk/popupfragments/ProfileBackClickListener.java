/*
 * Closes the profile popup from its back control and cancels any pending thumbnail request.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ProfileBackClickListener implements View.OnClickListener {

	final MyProfilePopupFragment fragment;

	ProfileBackClickListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.destroyed) {
			return;
		}

		// With skipSlide the whole host activity is finished instead of popping the fragment;
		// hostActivity is used without a null check on this path.
		if (fragment.skipSlide) {
			Global.hideSoftKeyboard(fragment.hostActivity);
			fragment.hostActivity.finish();
		} else {
			if (fragment.hostActivity != null) {
				Global.hideSoftKeyboard(fragment.hostActivity);
			}
			fragment.getFragmentManager().popBackStack();
		}
		// Runs on both paths, after the popup or activity has been closed.
		fragment.cancelThumbnailRequest();
	}
}
