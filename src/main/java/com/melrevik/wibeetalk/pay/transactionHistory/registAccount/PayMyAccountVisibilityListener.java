/*
 * Applies each progress visibility value to the account history progress bar, and skips the update
 * while the activity is backgrounded.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

final class PayMyAccountVisibilityListener implements ProgressCallback {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountVisibilityListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int visibility) {
		if (PayMyAccountTransactionHistoryActivity.isBackgrounded(this.activity)) {
			return;
		}

		// The int goes straight to setVisibility, so it must be a View visibility constant.
		PayMyAccountTransactionHistoryActivity.getProgressBar(this.activity).setVisibility(visibility);
	}
}
