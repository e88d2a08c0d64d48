/*
 * Handles the PIN verification result for the fragment. It hides the progress bar, leaves a
 * success with code 0000 alone, and turns every other outcome into a dialog, a popup or a generic
 * error.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PinResponseCallback implements PayResultListener {
    final PayBioAuthPinFragment fragment;

    PinResponseCallback(PayBioAuthPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // Results that arrive after the fragment has lost its activity are dropped, so no UI is
        // touched without a host.
        if(this.fragment.getActivity() != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
            // A success with a code other than 0000 falls through to the same routing as a
            // failure, while a success with no data shows the generic error.
            if (success) {
                if (data != null) {
                    if ("0000".equals(data.COM_RSLT_CD)) {
                        // a successful check needs no further handling here
                        return;
                    }
                } else {
                    this.fragment.showUnknownError();
                    return;
                }
            }

            if (data != null) {
                // SEC_KEY_SEND of N and result code finish both use showDialog; any other code
                // uses showPopup, each with the server's result text.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    this.fragment.showDialog(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    this.fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    this.fragment.showPopup(data.COM_RSLT_TXT);
                }
            } else {
                this.fragment.showUnknownError();
                return;
            }
        }
    }
}
