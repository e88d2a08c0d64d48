/*
 * On the popup's action, dismisses that popup, stores false through PreferenceStore.saveBoolean
 * using the activity's context, then shows the PIN check.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class PayMyAccountConfirmListener implements SimpleActionCallback {

	private final PayMyAccountTransactionHistoryActivity activity;
	private final CustomAlertDialog popup;

	PayMyAccountConfirmListener(PayMyAccountTransactionHistoryActivity activity, CustomAlertDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onAction() {
		this.popup.dismiss();
		// The value is saved before the PIN check appears, so it is already stored when that step
		// begins.
		PreferenceStore.saveBoolean(PayMyAccountTransactionHistoryActivity.getContext(this.activity), Boolean.valueOf(false));
		PayMyAccountTransactionHistoryActivity.showPinCheck(this.activity);
	}
}
