package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.Global;

/**
 * Delayed step that moves focus to the password field and calls show(5) on its keypad.
 */
final class PasswordFieldFocusRunnable implements Runnable {
	final PasswordFieldTouchListener listener;
	PasswordFieldFocusRunnable(final PasswordFieldTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The activity may be destroyed during the 100 ms delay.
		if (PayJoinInternetBankingActivity.isDestroyed(listener.activity)) {
			return;
		}

		Global.hideSoftKeyboard(listener.activity);
		PayJoinInternetBankingActivity.getPasswordField(listener.activity).requestFocus();
		listener.activity.passwordKeypad.show(5);
	}
}
