/*
 * Handles the server reply to a PIN check. It hides the progress indicator, then either reports
 * the success data to the fragment's listener or shows the reply's result text.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PinCheckResponseCallback implements PayResultListener {

    final PayCheckPinFragment fragment;

    PinCheckResponseCallback(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onPayResult(final boolean result, final PayAPIResponseData data) {
        // A reply that arrives after the fragment is destroyed is dropped, so no views are
        // touched.
        if (PayCheckPinFragment.isDestroyed(fragment)) {
            return;
        }

        fragment.setProgressVisible(View.GONE);

        if (result) {
            if (fragment.listener != null) {
                fragment.listener.onSuccess(data);
            }
        } else {
            if (data != null) {
                // If SEC_KEY_SEND equals "N" or the result code is "finish", the text is shown
                // with showDialog; any other failure uses showPopup, and a null reply shows the
                // unknown error.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    if ("finish".equals(data.COM_RSLT_CD)) {
                        fragment.showDialog(data.COM_RSLT_TXT);
                    } else {
                        fragment.showPopup(data.COM_RSLT_TXT);
                    }
                }
            } else {
                fragment.showUnknownError();
            }
        }
    }
}
