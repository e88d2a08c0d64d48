/*
 * Completion callback for the send-and-dutch flow that closes the activity when that flow reports
 * it has finished.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.pay.sendanddutch.SendCompleteCallback;

final class SendAndDutchCloseListener implements SendCompleteCallback {
    final MBankActivity activity;
    
    SendAndDutchCloseListener(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }
}
