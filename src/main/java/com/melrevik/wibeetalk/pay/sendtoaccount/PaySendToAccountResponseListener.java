/*
 * Handles a pay request's reply: the progress view is hidden, a successful non-null reply opens
 * the confirmation with mode 0, and any other reply, null included, goes to handleSendResult.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PaySendToAccountResponseListener implements PayResultListener {
    final PaySendToAccountActivity activity;

    PaySendToAccountResponseListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData responseData) {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        PaySendToAccountActivity.getProgressView(activity).setVisibility(View.GONE);

        if (result && responseData != null) {
            activity.showConfirm(0, responseData);
        }
        else {
            activity.handleSendResult(responseData);
        }
    }
}
