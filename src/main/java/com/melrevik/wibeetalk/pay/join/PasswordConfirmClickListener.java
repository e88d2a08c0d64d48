/*
 * On click, switches input from the password keypad to the confirmation keypad: the soft keyboard
 * is hidden, an open password keypad is closed, and 100 ms later a PasswordConfirmHideRunnable
 * focuses the confirmation field and shows its keypad.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordConfirmClickListener implements View.OnClickListener {
	final PayJoinInternetBankingActivity activity;
	PasswordConfirmClickListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		Global.hideSoftKeyboard(activity);
		// Both keypads must have been built before any switch happens.
		if (activity.passwordKeypad == null || activity.confirmKeypad == null) {
			return;
		}

		// If isShowing() is true on the confirmation keypad, the click does nothing.
		if (activity.confirmKeypad.isShowing()) {
			return;
		}

		if (activity.passwordKeypad.isShowing()) {
			activity.passwordKeypad.close();
		}
		PayJoinInternetBankingActivity.getConfirmField(activity).postDelayed(new PasswordConfirmHideRunnable(this), 100L);
	}
}
