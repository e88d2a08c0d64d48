/*
 * Mirror of the confirmation click handler for the password field: on click it hides the soft
 * keyboard, closes an open confirmation keypad, and 100 ms later a PasswordFieldHideRunnable
 * focuses the password field and shows its keypad.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordFieldClickListener implements View.OnClickListener {
	final PayJoinInternetBankingActivity activity;
	PasswordFieldClickListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		Global.hideSoftKeyboard(activity);
		// Nothing happens until both keypads have been built.
		if (activity.passwordKeypad == null || activity.confirmKeypad == null) {
			return;
		}

		// If isShowing() is true on the password keypad, the click does nothing.
		if (activity.passwordKeypad.isShowing()) {
			return;
		}

		if (activity.confirmKeypad.isShowing()) {
			activity.confirmKeypad.close();
		}
		PayJoinInternetBankingActivity.getPasswordField(activity).postDelayed(new PasswordFieldHideRunnable(this), 100L);
	}
}
