/*
 * Handles a payment reply for the input fragment, and success goes to dutchHelper as
 * "SEND_DUTCHPAY" when dutchHelper is set. On failure, SEC_KEY_SEND "N" or COM_RSLT_CD "finish"
 * shows COM_RSLT_TXT through showDialog, and any other code uses showPopup. A null response shows
 * the generic error.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class SendInputPayResponseListener implements PayResultListener {
	final PaySendInputFragment fragment;
	SendInputPayResponseListener(PaySendInputFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onPayResult(boolean isSucceed, PayAPIResponseData responseData) {
		if (isSucceed) {
			if (fragment.dutchHelper != null)
				fragment.dutchHelper.onResult(isSucceed, "SEND_DUTCHPAY");
		}
		else {
			if (responseData != null) {
				if ("N".equals(responseData.SEC_KEY_SEND)) {
				    fragment.showDialog(responseData.COM_RSLT_TXT);
				}
				else if ("finish".equals(responseData.COM_RSLT_CD)) {
				    fragment.showDialog(responseData.COM_RSLT_TXT);
				}
				else {
					fragment.showPopup(responseData.COM_RSLT_TXT);
				}
			}
			else {
				fragment.showUnknownError();
			}
		}
	}
}
