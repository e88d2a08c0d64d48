/*
 * Handles a reply whose next step depends on the transaction type given at construction. Unlike
 * the sibling listeners, it checks isFinishing instead of isDestroyed. A true result with code
 * "0000" continues with loadAccountInfo for "WIBTALKC" or with the mode-1 confirmation for
 * "WIBTALKS". A false result becomes a finish alert or an error alert.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;

final class PaySendToAccountResultResponseListener implements PayResultListener {
    final PaySendToAccountActivity activity;
    final String transactionType;

    PaySendToAccountResultResponseListener(PaySendToAccountActivity activity, String transactionType) {
        this.activity = activity;
        this.transactionType = transactionType;
    }

    @Override
    public final void onPayResult(boolean b, PayAPIResponseData responseData) {
        if (activity.isFinishing()) return;

        PaySendToAccountActivity.getProgressView(activity).setVisibility(View.GONE);

        if (b) {
            // A true result with any code other than "0000", or an unlisted type, only hides the
            // progress view.
            if ("0000".equals(responseData.COM_RSLT_CD)) {
                if ("WIBTALKC".equals(transactionType)) {
                    activity.loadAccountInfo();
                }
                else if ("WIBTALKS".equals(transactionType)) {
                    activity.showConfirm(1, responseData);
                }
            }
        }
        else {
            if (responseData != null) {
                // SEC_KEY_SEND equal to "N" forces the finish alert whatever COM_RSLT_CD holds.
                if ("N".equals(responseData.SEC_KEY_SEND)) {
                    activity.showFinishAlert(responseData.COM_RSLT_TXT);
                }
                else {
                    if ("finish".equals(responseData.COM_RSLT_CD)) {
                        activity.showFinishAlert(responseData.COM_RSLT_TXT);
                    }
                    else {
                        activity.showErrorAlert(responseData.COM_RSLT_TXT);
                    }
                }
            }
            else {
                // With no reply at all, the message comes from BioErrorMessages for the value 255.
                activity.showErrorAlert(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)));
            }
        }
    }
}
