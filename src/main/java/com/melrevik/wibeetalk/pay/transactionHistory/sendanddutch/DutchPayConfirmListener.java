/*
 * Confirm-button callback for a dutch-pay popup on the transaction history screen. It closes the
 * popup and starts a token-checked pay submission. The result of that submission goes to
 * DutchPayRetryListener, which reads this object's fragment and transaction.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DutchPayConfirmListener
        implements SimpleActionCallback {
	final PaySettingTransactionHistoryFragment fragment;
	final CustomAlertDialog popup;
	/**
	 * DutchPayRetryListener reads this later to build the remit request.
	 */
	final PayTransaction transactionRequest;

	DutchPayConfirmListener(PaySettingTransactionHistoryFragment fragment, CustomAlertDialog popup, PayTransaction transactionRequest) {
		this.fragment = fragment;
		this.popup = popup;
		this.transactionRequest = transactionRequest;
	}

	@Override
	public final void onAction() {
		// Skips all work once the fragment is destroyed or detached, since the submission below
		// uses its activity as context.
		if ((PaySettingTransactionHistoryFragment.isDestroyed(fragment)) || (fragment.getActivity() == null)) {
			return;
		}
		if (popup != null) {
			popup.dismiss();
		}
		if (fragment.adapter != null) {
			fragment.adapter.onFilterSelected(0);
		}
		PayManager.getInstance().submitWithToken2(fragment.getActivity(), "WIBTALKI003", new DutchPayRetryListener(this));
	}
}
