/*
 * Send-completion callback that closes the send-by-phone activity when the send flow reports it
 * has finished.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.pay.sendanddutch.SendCompleteCallback;

final class PaySendCloseListener implements SendCompleteCallback {
    final PaySendByPhoneActivity activity;

    PaySendCloseListener(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
