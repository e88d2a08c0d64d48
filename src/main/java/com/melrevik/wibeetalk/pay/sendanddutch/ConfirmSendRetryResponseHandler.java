/*
 * Receives the reply to a repeated payment call from the confirmation fragment. It branches the
 * same way as ConfirmSendResponseHandler: it hides the progress bar, then either passes success to
 * sendTask or reports the failure.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class ConfirmSendRetryResponseHandler implements PayResultListener {
    final PaySendToMultipleUserConfirmationFragment fragment;
    ConfirmSendRetryResponseHandler(PaySendToMultipleUserConfirmationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (fragment.getActivity() == null) return;
        fragment.progressBar.setVisibility(View.GONE);
        if (result) {
            // If no sendTask is set, a success is dropped silently.
            if (fragment.sendTask != null) {
                fragment.sendTask.onBoolResult(result);
            }
        } else {
            // A SEC_KEY_SEND of "N" or a result code of "finish" ends in the finishing dialog. Any
            // other failure shows COM_RSLT_TXT, and a null body shows the generic error.
            if (data != null) {
                if ("N".equals(data.SEC_KEY_SEND)) {
                    fragment.showFinishDialog(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showFinishDialog(data.COM_RSLT_TXT);
                } else {
                    fragment.showMessage(data.COM_RSLT_TXT);
                }
            } else {
                fragment.showUnknownError();
            }
        }
    }
}
