/*
 * Handles the reply to a lookup started by DutchNumberSearchClickListener. It hides that
 * listener's view, and on success passes USER_SRNO, PAY_NM, PI_AM and SRCH_NO to the fragment's
 * presenter. Failures are reported through the fragment's dialogs and messages.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchNumberResponseHandler implements PayResultListener {
    final DutchNumberSearchClickListener owner;
    DutchNumberResponseHandler(DutchNumberSearchClickListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (owner.fragment.getActivity() == null) return;
        owner.view.setVisibility(View.GONE);

        // Success needs three things: a true result, a body, and result code "0000". A true result
        // with any other code goes to the failure branch.
        if (result && data != null && "0000".equals(data.COM_RSLT_CD)) {
            if (owner.fragment.presenter != null) {
                owner.fragment.presenter.onTransferResult(result, data.USER_SRNO, data.PAY_NM, data.PI_AM, data.SRCH_NO);
            }
        } else {
            // A SEC_KEY_SEND of "N" or a code of "finish" shows the finishing dialog. Other
            // failures show COM_RSLT_TXT, and a missing body shows the generic error.
            if (data != null) {
                if ("N".equals(data.SEC_KEY_SEND)) {
                    owner.fragment.showFinishDialog(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    owner.fragment.showFinishDialog(data.COM_RSLT_TXT);
                } else {
                    owner.fragment.showMessage(data.COM_RSLT_TXT);
                }
            } else {
                owner.fragment.showUnknownError();
            }
        }
    }
}
