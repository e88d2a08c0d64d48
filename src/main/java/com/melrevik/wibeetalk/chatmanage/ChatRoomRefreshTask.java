/*
 * Refreshes the chat room through the activity each time it runs.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ChatRoomRefreshTask implements Runnable {
    final ChatRoomActivity activity;

    ChatRoomRefreshTask(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshChatRoom();
    }
}
