/*
 * Holds the chat room activity and a context under the ChatCallbackMarker type and defines no
 * behavior of its own.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

final class ChatRoomCallbackHolder implements ChatCallbackMarker {
    final Context context;
    final ChatRoomActivity activity;

    ChatRoomCallbackHolder(final ChatRoomActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }
}
