/*
 * Handles the server reply to the SMS send request: it hides the progress bar, then either reports
 * success to the fragment's callback or shows an error dialog. The fields of the response decide
 * the dialog's message and whether it carries a listener.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PaySendToAccountSmsSendResponseListener implements PayResultListener {
    final PaySendToAccountResultSmsSendFragment fragment;

    PaySendToAccountSmsSendResponseListener(PaySendToAccountResultSmsSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData responseData) {
        // A reply that arrives after the fragment is detached is ignored.
        if (fragment.getActivity() == null) return;

        PaySendToAccountResultSmsSendFragment.getProgressBar(fragment).setVisibility(View.GONE);

        // Success needs both a true result and response data; a true result with null data takes
        // the error path.
        if (result && responseData != null) {
            if (PaySendToAccountResultSmsSendFragment.getCallback(fragment) != null) {
                PaySendToAccountResultSmsSendFragment.getCallback(fragment).onSmsSent();
            }
        }
        else {
            String message = fragment.getString(R.string.wibeetalk_pay_send_error_unknown_message);
            // For example, data with SEC_KEY_SEND "Y" and a COM_RSLT_CD other than "finish" is not
            // an alert, so its dialog gets PaySendToAccountSmsSendDialogListener.
            boolean isAlert = (responseData == null || "N".equals(responseData.SEC_KEY_SEND) || "finish".equals(responseData.COM_RSLT_CD));

            if (responseData != null && responseData.COM_RSLT_TXT != null) {
                message = responseData.COM_RSLT_TXT;
            }

            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            if (isAlert) {
                dialog.setMessageWithButtons(message, null, null);
            }
            else {
                dialog.showMessageWithListener(message, null, new PaySendToAccountSmsSendDialogListener(this));
            }
            dialog.show();
        }
    }
}
