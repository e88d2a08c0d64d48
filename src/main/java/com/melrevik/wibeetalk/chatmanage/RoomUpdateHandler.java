/*
 * Handler that ignores message contents and, for each message delivered, asks the room activity to
 * update its state on the thread of the looper it was created with.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Handler;
import android.os.Message;

final class RoomUpdateHandler extends Handler {
    final ChatRoomActivity roomActivity;

    RoomUpdateHandler(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        this.roomActivity.updateRoomState();
    }
}
