/*
 * Receives the reply to a payment call made from the confirmation fragment and always hides its
 * progress bar first. It then passes success on to the fragment's sendTask or reports the failure.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class ConfirmSendResponseHandler implements PayResultListener {
    final PaySendToMultipleUserConfirmationFragment fragment;
    ConfirmSendResponseHandler(PaySendToMultipleUserConfirmationFragment fragment) {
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
            // A SEC_KEY_SEND of "N" or a result code of "finish" shows the finishing dialog. Any
            // other failure shows COM_RSLT_TXT as a message, and a reply with no body shows the
            // generic error.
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
