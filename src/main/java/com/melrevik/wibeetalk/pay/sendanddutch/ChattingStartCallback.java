/*
 * Final step after a transfer: opens the chat room with the stored id, then finishes the send
 * activity so that room is what remains. It is set as the completion fragment's listener.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;

import com.melrevik.wibeetalk.fragments.ChattingFragment;

/**
 * 챗 이동 요청 콜백.
 */
final class ChattingStartCallback implements SendCompleteCallback {

    final PaySendActivity activity;
    final Context context;
    final String roomId;

    ChattingStartCallback(PaySendActivity activity, Context context, String roomId) {
        this.activity = activity;
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public final void onFinish() {
        ChattingFragment.openRoomById(context, roomId);
        activity.finish();
    }
}
