/*
 * Handles the reply to the dutch-pay submission from DutchRequestClickListener. It hides the
 * progress bar and reports success to the fragment's dutchHelper with the action
 * "REGIST_DUTCHPAY". On failure it shows the server text. Nothing runs once the fragment is
 * detached.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchRequestResponseListener implements PayResultListener {
	final DutchRequestClickListener parent;
	DutchRequestResponseListener(DutchRequestClickListener parent_) {
		parent = parent_;
	}
	@Override public final void onPayResult(boolean isSucceed, PayAPIResponseData responseData) {
        if (parent.fragment.getActivity() == null)
            return;
        parent.fragment.progressBar.setVisibility(View.GONE);
		if (isSucceed) {
			if (parent.fragment.dutchHelper != null)
				parent.fragment.dutchHelper.onResult(isSucceed, "REGIST_DUTCHPAY");
		}
		else {
		    // On failure, SEC_KEY_SEND "N" or COM_RSLT_CD "finish" use showDialog, and any other
		    // code uses showPopup. A null response shows the generic error.
		    if (responseData != null) {
	            if ("N".equals(responseData.SEC_KEY_SEND)) {
	                parent.fragment.showDialog(responseData.COM_RSLT_TXT);
	            }
	            else if ("finish".equals(responseData.COM_RSLT_CD)) {
	            	parent.fragment.showDialog(responseData.COM_RSLT_TXT);
	            }
	            else {
	            	parent.fragment.showPopup(responseData.COM_RSLT_TXT);
	            }
		    }
		    else {
		        parent.fragment.showUnknownError();
		    }
		}
	}
}
