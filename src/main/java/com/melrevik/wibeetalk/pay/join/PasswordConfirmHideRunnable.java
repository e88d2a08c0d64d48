package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.Global;

/**
 * Delayed step after a click that focuses the confirmation field and calls show(5) on its keypad.
 */
final class PasswordConfirmHideRunnable implements Runnable {
	final PasswordConfirmClickListener listener;
	PasswordConfirmHideRunnable(final PasswordConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Global.hideSoftKeyboard(listener.activity);
		PayJoinInternetBankingActivity.getConfirmField(listener.activity).requestFocus();
		listener.activity.confirmKeypad.show(5);
	}
}
