/*
 * Second step of the dutch-pay send flow. It receives the result of the token submission started
 * by DutchPayConfirmListener. On success it sends a remit request for the stored transaction and
 * passes the outcome to SendResultListener. Failures are reported through the fragment's dialog,
 * its popup or a generic error.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayRetryListener
        implements PayResultListener {
	final DutchPayConfirmListener confirmListener;

	DutchPayRetryListener(DutchPayConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData data) {
		if ((PaySettingTransactionHistoryFragment.isDestroyed(confirmListener.fragment)) || (confirmListener.fragment.getActivity() == null)) {
			return;
		}
		if (confirmListener.fragment.adapter != null) {
			confirmListener.fragment.adapter.onFilterSelected(8);
		}
		if (success) {
			// On success the filter is first set to 8 and then straight to 0, before the remit
			// starts.
			if (confirmListener.fragment.adapter != null) {
				confirmListener.fragment.adapter.onFilterSelected(0);
			}
			String registerDate = confirmListener.transactionRequest.getRegisterDate();
			String transactionNo = confirmListener.transactionRequest.getTransactionNo();
			// The amount is sent as a string, and that same string also goes to
			// SendResultListener.
			String amount = String.valueOf(confirmListener.transactionRequest.getAmount());
			PayManager.getInstance().requestRemit(confirmListener.fragment.getActivity(), registerDate, transactionNo, amount, new SendResultListener(this, amount));
			return;
		}
		if (data != null) {
			// Only "finish" gets showDialog here; unlike the info listener, there is no
			// SEC_KEY_SEND check.
			if ("finish".equals(data.COM_RSLT_CD)) {
				confirmListener.fragment.showDialog(data.COM_RSLT_TXT);
				return;
			}
			confirmListener.fragment.showPopup(data.COM_RSLT_TXT);
			return;
		}
		// This is reached on a failure with no response data.
		confirmListener.fragment.showUnknownError();
	}
}
