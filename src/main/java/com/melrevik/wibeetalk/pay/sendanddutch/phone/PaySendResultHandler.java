/*
 * Handles the final send result. It hides the progress bar, clears sendPending, and then shows the
 * complete fragment for a "0000" result or an error dialog on failure.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;

final class PaySendResultHandler implements PayResultListener {
    final PaySendByPhoneActivity activity;
    PaySendResultHandler(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPayResult(final boolean payResult, final PayAPIResponseData responseData) {
        // Checks isFinishing rather than the destroyed flag, so a result that arrives while the
        // activity is closing is dropped.
        if(activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.sendPending = false;
        if(payResult) {
            // A successful call with any code other than "0000" shows nothing beyond hiding the
            // progress bar.
            if("0000".equals(responseData.COM_RSLT_CD)) {
                activity.showCompleteFragment(responseData);
            }
        } else {
            if(responseData!=null) {
                // SEC_KEY_SEND of "N" and result code "finish" both lead to the dialog with a
                // callback; SEC_KEY_SEND is checked first.
                if("N".equals(responseData.SEC_KEY_SEND)) {
                    activity.showErrorDialogWithCallback(responseData.COM_RSLT_TXT);
                } else if("finish".equals(responseData.COM_RSLT_CD)) {
                    activity.showErrorDialogWithCallback(responseData.COM_RSLT_TXT);
                } else {
                    activity.showErrorDialog(responseData.COM_RSLT_TXT);
                }
            } else {
                // With no response data, the message comes from BioErrorMessages for code 255.
                activity.showErrorDialog(
                        BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)));
            }
        }
    }
}
