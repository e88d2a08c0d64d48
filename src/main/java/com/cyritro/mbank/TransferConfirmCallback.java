/*
 * Callback that, once an earlier step reports success, shows the multiple-send confirmation. It
 * uses the total amount RMT_TOT_AM from the stored response and the stored item list.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

import java.util.ArrayList;

final class TransferConfirmCallback implements ResultCallback {
    final MBankActivity activity;
    final PayAPIResponseData data;
    final ArrayList items;

    TransferConfirmCallback(MBankActivity activity, PayAPIResponseData data, ArrayList items) {
        this.activity = activity;
        this.data = data;
        this.items = items;
    }

    @Override
    public final void onResult(boolean success) {
        if (activity.isFinishing()) {
            return;
        }
        // A failure does nothing and shows no message.
        if(success) {
            MBankActivity.showMultipleSendConfirmation(activity, data.RMT_TOT_AM, items);
        }
    }
}
