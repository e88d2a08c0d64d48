/*
 * Touch counterpart of the confirmation click handler: on ACTION_DOWN it closes an open password
 * keypad, posts a PasswordConfirmFocusRunnable to run 100 ms later and consumes the event by
 * returning true.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordConfirmTouchListener implements View.OnTouchListener {
	final PayJoinInternetBankingActivity activity;
	PasswordConfirmTouchListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, final MotionEvent event) {
		Global.hideSoftKeyboard(activity);
		if (activity.passwordKeypad == null || activity.confirmKeypad == null) {
			return false;
		}

		// Once the confirmation keypad is showing, touches reach the view unchanged, so another
		// tap posts no second show.
		if (activity.confirmKeypad.isShowing()) {
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.passwordKeypad.isShowing()) {
				activity.passwordKeypad.close();
			}
			PayJoinInternetBankingActivity.getConfirmField(activity).postDelayed(new PasswordConfirmFocusRunnable(this), 100L);
			return true;
		}

		return false;
	}
}
