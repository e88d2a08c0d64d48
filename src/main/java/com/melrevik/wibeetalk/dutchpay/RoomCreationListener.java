/*
 * Second step of creating a dutch pay room: once a room is found or created, it sends the remit
 * money message there and hands the outcome to a RoomJoinListener.
 */
package com.melrevik.wibeetalk.dutchpay;

import android.content.Context;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.RoomListener;

final class RoomCreationListener implements RoomListener {
    final Context context;
    final String amount;
    final String message;
    final ResultCallback callback;

    RoomCreationListener(Context context, String amount, String message, ResultCallback callback) {
        this.context = context;
        this.amount = amount;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void onRoomResult(RoomInfo roomInfo, boolean success) {
        // A failed lookup, a missing room, or a room without an index ends the flow here with
        // false and no room index.
        if (success == false || roomInfo == null || roomInfo.getRoomIdx() == null) {
            if (callback != null) callback.onResult(false, null);
            return;
        }

        ChatManager chatManager = ChatManager.getInstance(context);
        // Passing this listener gives RoomJoinListener access to the callback it reports to.
        chatManager.sendRemitMoneyMsg(context, roomInfo.getRoomIdx(), amount, message, new RoomJoinListener(this, roomInfo));
    }
}
