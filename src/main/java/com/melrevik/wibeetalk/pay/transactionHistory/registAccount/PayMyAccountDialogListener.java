/*
 * Confirm/cancel callback for the account history popup: confirm dismisses it, requests the PIN,
 * then starts the V3 manager's status check; cancel dismisses it and closes the activity.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class PayMyAccountDialogListener implements ConfirmCancelCallback {

	private final PayMyAccountTransactionHistoryActivity activity;

	PayMyAccountDialogListener(PayMyAccountTransactionHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		// The null check lets either button run safely when no popup is held.
		if (PayMyAccountTransactionHistoryActivity.getPopupDialog(this.activity) != null) {
			PayMyAccountTransactionHistoryActivity.getPopupDialog(this.activity).dismiss();
		}

		// Unlike cancel, confirm never finishes the activity.
		PayMyAccountTransactionHistoryActivity.requestPin(this.activity);

		PayMyAccountTransactionHistoryActivity.getV3Manager(this.activity).checkStatus();
	}

	@Override
	public final void onCancel() {
		if (PayMyAccountTransactionHistoryActivity.getPopupDialog(this.activity) != null) {
			PayMyAccountTransactionHistoryActivity.getPopupDialog(this.activity).dismiss();
		}

		this.activity.finish();
	}
}
