package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.Global;

/**
 * Delayed step after a click that focuses the password field and calls show(5) on its keypad.
 */
final class PasswordFieldHideRunnable implements Runnable {
	final PasswordFieldClickListener listener;
	PasswordFieldHideRunnable(final PasswordFieldClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Global.hideSoftKeyboard(listener.activity);
		PayJoinInternetBankingActivity.getPasswordField(listener.activity).requestFocus();
		listener.activity.passwordKeypad.show(5);
	}
}
