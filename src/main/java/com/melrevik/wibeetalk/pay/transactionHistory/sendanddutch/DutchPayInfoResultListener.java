package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Receives the pay result on behalf of the transaction history fragment and either opens the Dutch
 * pay confirmation screen or shows the server's error text.
 */
final class DutchPayInfoResultListener
        implements PayResultListener {
	final PaySettingTransactionHistoryFragment fragment;

	DutchPayInfoResultListener(PaySettingTransactionHistoryFragment paramPaySettingTransactionHistoryFragment) {
		fragment = paramPaySettingTransactionHistoryFragment;
	}

	@Override
	public final void onPayResult(boolean paramBoolean, PayAPIResponseData paramPayAPIResponseData) {
		// Callbacks can arrive after the fragment is gone, so nothing touches views unless it is
		// still alive and attached.
		if ((PaySettingTransactionHistoryFragment.isDestroyed(fragment)) || (fragment.getActivity() == null)) {
			return;
		}
		if (fragment.adapter != null) {
			// Hides the progress indicator before any branch runs, including the branches that
			// return early.
			fragment.adapter.onFilterSelected(8);
		}
		if (paramBoolean) {
			// Success without response data falls through and shows nothing.
			if (paramPayAPIResponseData != null) {
				DutchPayConfirmationFragment dutchPayConfirmationFragment = new DutchPayConfirmationFragment(paramPayAPIResponseData);
				fragment.getFragmentManager().beginTransaction().add(16908290, dutchPayConfirmationFragment, "DutchPayConfirmationFragment").addToBackStack("DutchPayConfirmationFragment").commitAllowingStateLoss();
				return;
			}
		} else {
			if (paramPayAPIResponseData != null) {
				// A "N" value in SEC_KEY_SEND takes precedence over the result code and shows a
				// dialog, not a popup.
				if ("N".equals(paramPayAPIResponseData.SEC_KEY_SEND)) {
					fragment.showDialog(paramPayAPIResponseData.COM_RSLT_TXT);
					return;
				}
				if ("finish".equals(paramPayAPIResponseData.COM_RSLT_CD)) {
					fragment.showDialog(paramPayAPIResponseData.COM_RSLT_TXT);
					return;
				}
				fragment.showPopup(paramPayAPIResponseData.COM_RSLT_TXT);
				return;
			}
			fragment.showUnknownError();
			return;
		}
	}
}
