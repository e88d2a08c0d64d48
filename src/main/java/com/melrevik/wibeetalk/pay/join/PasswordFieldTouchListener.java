/*
 * Touch handler for the password field: unless the activity is destroyed, a keypad is missing or
 * the password keypad is already showing, ACTION_DOWN closes the confirmation keypad and posts a
 * PasswordFieldFocusRunnable to run 100 ms later.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordFieldTouchListener implements View.OnTouchListener {
	final PayJoinInternetBankingActivity activity;
	PasswordFieldTouchListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, final MotionEvent event) {
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return false;
		}

		Global.hideSoftKeyboard(activity);
		if (activity.passwordKeypad == null || activity.confirmKeypad == null) {
			return false;
		}

		// If isShowing() is true on the password keypad, the touch is left to the view.
		if (activity.passwordKeypad.isShowing()) {
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.confirmKeypad.isShowing()) {
				activity.confirmKeypad.close();
			}
			PayJoinInternetBankingActivity.getPasswordField(activity).postDelayed(new PasswordFieldFocusRunnable(this), 100L);
			// Returning true consumes the down event, so the field's own touch handling does not
			// run while the delayed step is pending.
			return true;
		}

		return false;
	}
}
