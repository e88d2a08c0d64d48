/*
 * Continues the dutch-pay flow after the token submit started by DutchPayConfirmListener. On
 * success it requests a remittance for that listener's transaction and hands the amount string to
 * a SendResultListener. On failure it shows the server text, or an unknown-error message when no
 * data came back. The destroyed and detached checks run first, so no UI work happens after
 * teardown.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayRetryListener
        implements PayResultListener {
	final DutchPayConfirmListener confirmListener;

	DutchPayRetryListener(DutchPayConfirmListener paramDutchPayConfirmListener) {
		confirmListener = paramDutchPayConfirmListener;
	}

	@Override
	public final void onPayResult(boolean paramBoolean, PayAPIResponseData paramPayAPIResponseData) {
		if ((PaySettingTransactionHistoryFragment.isDestroyed(confirmListener.fragment)) || (confirmListener.fragment.getActivity() == null)) {
			return;
		}
		if (confirmListener.fragment.adapter != null) {
			confirmListener.fragment.adapter.onFilterSelected(8);
		}
		if (paramBoolean) {
			if (confirmListener.fragment.adapter != null) {
				confirmListener.fragment.adapter.onFilterSelected(0);
			}
			// The date, number and amount come from the transaction captured when the confirm
			// listener was built. The amount is sent as its String.valueOf text.
			String str1 = confirmListener.transactionRequest.getRegisterDate();
			String str2 = confirmListener.transactionRequest.getTransactionNo();
			String str3 = String.valueOf(confirmListener.transactionRequest.getAmount());
			PayManager.getInstance().requestRemit(confirmListener.fragment.getActivity(), str1, str2, str3, new SendResultListener(this, str3));
			return;
		}
		if (paramPayAPIResponseData != null) {
			if ("finish".equals(paramPayAPIResponseData.COM_RSLT_CD)) {
				confirmListener.fragment.showDialog(paramPayAPIResponseData.COM_RSLT_TXT);
				return;
			}
			confirmListener.fragment.showPopup(paramPayAPIResponseData.COM_RSLT_TXT);
			return;
		}
		confirmListener.fragment.showUnknownError();
	}
}
