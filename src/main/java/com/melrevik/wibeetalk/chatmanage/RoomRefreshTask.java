/*
 * Runnable that refreshes the room on the activity, doing nothing if the activity has been
 * destroyed by the time it runs.
 */
package com.melrevik.wibeetalk.chatmanage;

final class RoomRefreshTask implements Runnable {
    final ChatRoomActivity roomActivity;

    RoomRefreshTask(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void run() {
        if (!this.roomActivity.destroyed) {
            this.roomActivity.refreshRoom();
        }
    }
}
