/*
 * On a finger-down touch, closes whichever of the activity's two secure keypads is showing and
 * moves focus to the ID input; it returns false, so the touched view still handles the event as
 * usual.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

final class ClearFocusTouchListener implements View.OnTouchListener {
	final PayJoinInternetBankingActivity activity;
	ClearFocusTouchListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.passwordKeypad != null && activity.passwordKeypad.isShowing()) {
				activity.passwordKeypad.close();
			}
			if (activity.confirmKeypad != null && activity.confirmKeypad.isShowing()) {
				activity.confirmKeypad.close();
			}
			PayJoinInternetBankingActivity.getIdInput(activity).requestFocus();
		}
		return false;
	}
}
