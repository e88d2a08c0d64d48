/*
 * Finishes the account history activity on click, unless it is backgrounded or Global.canClick()
 * returns false.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PayMyAccountCloseListener implements View.OnClickListener {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountCloseListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (PayMyAccountTransactionHistoryActivity.isBackgrounded(this.activity)) {
			return;
		}
		// The background check runs first, so canClick() is never called for a backgrounded
		// screen.
		if (!Global.canClick()) {
			return;
		}
		this.activity.finish();
	}
}
