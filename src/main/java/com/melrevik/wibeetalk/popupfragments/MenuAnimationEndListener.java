/*
 * When the chat popup menu's closing animation ends, pops the popup and then reports the selected
 * action, if any.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.animation.Animation;

final class MenuAnimationEndListener implements Animation.AnimationListener {

	final ChattingPopupMenuFragment fragment;
	final Bundle resultBundle;

	MenuAnimationEndListener(ChattingPopupMenuFragment fragment, Bundle resultBundle) {
		this.fragment = fragment;
		this.resultBundle = resultBundle;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The popup is popped before the listener runs, so the listener sees the menu already
		// gone.
		fragment.getFragmentManager().popBackStack();
		// A null bundle means the menu closed without a choice, and no selection is reported here.
		if (resultBundle != null && fragment.listener != null) {
			fragment.listener.onMenuItemSelected(resultBundle);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
