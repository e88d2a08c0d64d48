/*
 * Maps a boolean result to the loading view: true hides it and false shows it. Nothing changes
 * while the activity is backgrounded.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

final class PayMyAccountLoadingListener implements ResultCallback {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountLoadingListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean z) {
		if (PayMyAccountTransactionHistoryActivity.isBackgrounded(this.activity)) {
			return;
		}

		if (z) {
			// GONE rather than INVISIBLE also releases the view's layout space.
			PayMyAccountTransactionHistoryActivity.getLoadingView(this.activity).setVisibility(View.GONE);
		} else {
			PayMyAccountTransactionHistoryActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
		}
	}
}
