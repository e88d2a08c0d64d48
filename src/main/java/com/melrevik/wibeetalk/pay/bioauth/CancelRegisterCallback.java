/*
 * Handles the server reply to a request that cancels biometric registration from the cancel
 * fragment. A failure shows an error text built from the reply's result code and message. A
 * success that carries a cancel time sends an unregister message through ChatManager, and
 * afterwards the busy flag is set to the outcome.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class CancelRegisterCallback implements PayResultListener {
    final PayBioAuthCancelFragment fragment;

    CancelRegisterCallback(PayBioAuthCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData response) {
        // A reply that comes after the fragment detached is dropped, since getString and
        // getActivity would have no context to use.
        if (this.fragment.detached) {
            return;
        }

        if (this.fragment.progressListener != null) {
            this.fragment.progressListener.setStatus(8);
        }

        if (!success) {
            String error = this.fragment.getString(R.string.wibeetalk_pay_send_error_unknown_message);
            if (response != null) {
                String errorCode = response.COM_RSLT_CD;
                String errorMessage = response.COM_RSLT_TXT;
                if (errorCode != null) {
                    // For example, code E01 with message Timeout gives "[E01]\nTimeout". A null
                    // message leaves only the bracketed code and a newline.
                    error = "[" + errorCode + "]\n" + (errorMessage != null ? errorMessage : "");
                } else if (errorMessage != null) {
                    error = errorMessage;
                } else {
                    error = this.fragment.getString(R.string.wibeetalk_pay_send_error_unknown_message);
                }
            }
            this.fragment.showError(error);
            return;
        }

        if (success && response != null && response.BIO_CAN_DTIME != null) {
            ChatManager.getInstance(this.fragment.getActivity()).sendUnregBioMsg(this.fragment.getActivity(),response.BIO_CAN_DTIME);
        }

        if (this.fragment.progressListener != null) {
            this.fragment.progressListener.setBusy(success);
        }
    }
}
