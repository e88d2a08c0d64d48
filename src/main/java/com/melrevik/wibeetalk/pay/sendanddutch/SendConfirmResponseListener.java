/*
 * Handles the reply to requestSend. It hides the progress bar and reports success to the
 * fragment's dutchHelper as the action "BYTALK". On failure it shows COM_RSLT_TXT through
 * showDialog when COM_RSLT_CD is "finish" and through showPopup otherwise; a null response shows
 * the generic error.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class SendConfirmResponseListener implements PayResultListener {
	final SendConfirmClickListener parent;
	SendConfirmResponseListener(SendConfirmClickListener parent_) {
		parent = parent_;
	}
	@Override public final void onPayResult(boolean isSucceed, PayAPIResponseData responseData) {
        parent.fragment.progressBar.setVisibility(View.GONE);
		if (isSucceed) {
			if (parent.fragment.dutchHelper != null)
				parent.fragment.dutchHelper.onResult(isSucceed, "BYTALK");
		}
		else {
		    if (responseData != null) {
    			if ("finish".equals(responseData.COM_RSLT_CD)) {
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
