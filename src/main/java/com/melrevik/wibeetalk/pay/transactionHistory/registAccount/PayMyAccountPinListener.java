/*
 * Receives the outcome of the PIN check for the account history screen. Success removes the
 * fragment tagged "PayCheckPinFragment", if present, and refreshes the data; cancel finishes the
 * activity.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class PayMyAccountPinListener implements PinResultListener {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountPinListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(PayAPIResponseData response) {
		if (this.activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment") != null) {
			Fragment it = this.activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment");
			// commitAllowingStateLoss lets the removal go through after the activity's state has
			// been saved, where commit() would throw.
			this.activity.getSupportFragmentManager().beginTransaction().remove(it).commitAllowingStateLoss();
		}
		PayMyAccountTransactionHistoryActivity.refreshData(this.activity);
	}

	@Override
	public final void onCancel() {
		this.activity.finish();
	}
}
