/*
 * Shows a pay API result on the one-time receive screen. When closePG is true nothing is shown.
 * Otherwise the response's COM_RSLT_TXT goes to showResultDialog, or the unknown-error message
 * appears when no response arrived. A destroyed activity ignores the callback.
 */
package com.melrevik.wibeetalk.pay.receive;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class OneTimePayResultListener implements PayResultListener {

    final PayReceiveOneTimeActivity activity;

    OneTimePayResultListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean closePG, PayAPIResponseData responseData) {
        if (PayReceiveOneTimeActivity.isDestroyed(this.activity)) {
            return;
        }
        if (!closePG) {
            if (responseData != null) {
                if ("finish".equals(responseData.COM_RSLT_CD)) {
                    this.activity.showResultDialog(responseData.COM_RSLT_TXT);
                } else {
                    this.activity.showResultDialog(responseData.COM_RSLT_TXT);
                }
            } else {
                this.activity.showUnknownError();
            }
        }
    }
}
