/*
 * Handles a pay API result on the account history screen. Unless the activity is finishing, it
 * hides the progress bar and refreshes the data on success. A failure shows no dialog here.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayMyAccountResponseListener implements PayResultListener {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountResponseListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData response) {
		if (this.activity.isFinishing()) {
			return;
		}

		PayMyAccountTransactionHistoryActivity.getProgressBar(this.activity).setVisibility(View.GONE);

		if (success) {
			PayMyAccountTransactionHistoryActivity.refreshData(this.activity);
		}
	}
}
