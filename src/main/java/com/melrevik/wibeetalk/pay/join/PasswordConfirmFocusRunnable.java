package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.Global;

/**
 * Delayed step that focuses the confirmation field and calls show(5) on its keypad.
 */
final class PasswordConfirmFocusRunnable implements Runnable {
	final PasswordConfirmTouchListener listener;
	PasswordConfirmFocusRunnable(final PasswordConfirmTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Global.hideSoftKeyboard(listener.activity);
		PayJoinInternetBankingActivity.getConfirmField(listener.activity).requestFocus();
		// confirmKeypad was non-null when this was scheduled.
		listener.activity.confirmKeypad.show(5);
	}
}
