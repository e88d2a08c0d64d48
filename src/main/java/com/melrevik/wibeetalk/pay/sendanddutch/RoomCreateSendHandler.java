/*
 * Continues the send flow once a chat-room result arrives. When the result succeeds with a room
 * index, it shows progress again, fills activity.roomId if it is unset and asks ChatRoomManager to
 * send the remit message. A SendResultHandler carrying this handler and the room index receives
 * the outcome. A destroyed activity stops the flow, and a failed result only hides the progress
 * indicator.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

final class RoomCreateSendHandler implements RoomListener {
    final PaySendActivity activity;
    final PayAPIResponseData payData;
    final Context context;
    final String userId;

    RoomCreateSendHandler(PaySendActivity activity, PayAPIResponseData payData, Context context, String userId) {
        this.activity = activity;
        this.payData = payData;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void onRoomResult(RoomInfo roomInfo, boolean success) {
        // CHECK IF THIS ACTIVITY HAS BEEN DESTROYED
        if (activity.destroyed) {
            return;
        }

        // Progress is hidden before the result is checked, so every failure path leaves it hidden.
        activity.setProgressVisible(View.GONE);

        if (success && roomInfo != null) {
            if (roomInfo.getRoomIdx() != null) {
                String roomIdx = roomInfo.getRoomIdx();

                activity.setProgressVisible(View.VISIBLE);

                // An existing roomId is kept; payData.PI_AM is used only when none was set.
                if (activity.roomId == null) {
                    activity.roomId = payData.PI_AM;
                }

                ChatRoomManager.getInstance(context).sendRemitDutchPayMsg(context, userId, activity.roomId, new SendResultHandler(this, roomIdx));
            }
        }
    }
}
