/*
 * Receives the name chosen in the receiver picker, stores it on the activity and refreshes the
 * receiver display.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.pay.sendanddutch.ReceiverNameListener;

final class PaySendFinishListener implements ReceiverNameListener {
    final PaySendByPhoneActivity activity;
    PaySendFinishListener(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceiverNameSelected(String name) {
        if(activity.destroyed) {
            return;
        }
        // A null name keeps the previous receiverName, but the display is still refreshed.
        if(name!=null) {
            activity.receiverName = name;
        }
        activity.applyReceiverInfo();
    }
}
