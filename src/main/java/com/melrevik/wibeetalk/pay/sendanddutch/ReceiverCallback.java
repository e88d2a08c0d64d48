/*
 * Continues the send flow once the receiver's room is resolved. A success with a room id starts
 * PIN or biometric authentication for that room; anything else closes the activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;

/**
 * 수신자 처리를 위한 콜백
 */
final class ReceiverCallback implements ActionResultCallback {

    final PaySendActivity activity;
    final Context context;

    ReceiverCallback(PaySendActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onResult(boolean isSuccess, String roomId) {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        if (isSuccess && roomId != null) {
            activity.startPinOrBioAuth(context, roomId);
            return;
        }

        // 구성 오류
        activity.finish();
    }
}
