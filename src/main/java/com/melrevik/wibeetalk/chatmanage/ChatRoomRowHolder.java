/*
 * Plain holder that pairs an index and a text with the chat room activity.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ChatRoomRowHolder {
    int index;
    final ChatRoomActivity activity;
    String text;

    ChatRoomRowHolder(ChatRoomActivity activity) {
        this.activity = activity;
    }
}
