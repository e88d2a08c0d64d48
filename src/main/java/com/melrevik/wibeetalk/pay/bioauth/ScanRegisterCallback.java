/*
 * Handles PayManager's reply to the registration request sent after a scan. It reaches the
 * fragment through the owning ScanAuthCallback and sets status 8. On success it sends a register
 * chat message with the registration time. It always passes the result to setBusy and shows an
 * error on failure.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class ScanRegisterCallback implements PayResultListener {
    final ScanAuthCallback owner;
    ScanRegisterCallback(ScanAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData response) {
        if (this.owner.fragment.detached) {
            return;
        }

        if (this.owner.fragment.statusListener != null) {
            this.owner.fragment.statusListener.setStatus(8);
        }

        // The chat message is sent only when the reply includes BIO_RGS_DTIME.
        if (success && response != null && response.BIO_RGS_DTIME != null) {
            ChatManager.getInstance(this.owner.fragment.getActivity()).sendRegisterBioMsg(this.owner.fragment.getActivity(),response.BIO_RGS_DTIME);
        }

        if (this.owner.fragment.statusListener != null) {
            this.owner.fragment.statusListener.setBusy(success);
        }

        // Unlike the cancel path, setBusy has already run before a failure is shown.
        if (!success) {
            String error = this.owner.fragment.getString(R.string.wibeetalk_pay_send_error_unknown_message);
            // The server text replaces the default only when COM_RSLT_TXT is non-null; code "E9"
            // with text "Denied" shows "[E9]\nDenied".
            if (response != null && response.COM_RSLT_TXT != null) {
                error = "[" + response.COM_RSLT_CD + "]\n" + response.COM_RSLT_TXT;
            }
            this.owner.fragment.showError(error);
        }
    }
}
