/*
 * Handles the reply to a dutch-pay information request. On success with data it stacks a
 * DutchPayConfirmationFragment over the screen. On failure it shows a dialog, a popup or a generic
 * error, chosen from the response fields.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayInfoResultListener
        implements PayResultListener {
	final PaySettingTransactionHistoryFragment fragment;

	DutchPayInfoResultListener(PaySettingTransactionHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData data) {
		if ((PaySettingTransactionHistoryFragment.isDestroyed(fragment)) || (fragment.getActivity() == null)) {
			return;
		}
		if (fragment.adapter != null) {
			// This runs for every reply that reaches a live fragment, before the outcome is
			// checked.
			fragment.adapter.onFilterSelected(8);
		}
		// A success that carries no data falls through and shows nothing.
		if (success) {
			if (data != null) {
				DutchPayConfirmationFragment dutchPayConfirmationFragment = new DutchPayConfirmationFragment(data);
				// commitAllowingStateLoss lets the transaction go through even after the
				// fragment's state was saved, though the change can then be lost on restore.
				fragment.getFragmentManager().beginTransaction().add(16908290, dutchPayConfirmationFragment, "DutchPayConfirmationFragment").addToBackStack("DutchPayConfirmationFragment").commitAllowingStateLoss();
				return;
			}
		} else {
			if (data != null) {
				// A SEC_KEY_SEND of "N" or a COM_RSLT_CD of "finish" gets showDialog; any other
				// failure with data gets showPopup.
				if ("N".equals(data.SEC_KEY_SEND)) {
					fragment.showDialog(data.COM_RSLT_TXT);
					return;
				}
				if ("finish".equals(data.COM_RSLT_CD)) {
					fragment.showDialog(data.COM_RSLT_TXT);
					return;
				}
				fragment.showPopup(data.COM_RSLT_TXT);
				return;
			}
			fragment.showUnknownError();
			return;
		}
	}
}
