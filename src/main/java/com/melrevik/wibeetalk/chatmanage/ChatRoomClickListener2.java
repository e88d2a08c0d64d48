/*
 * Shows the chat room's announcement through the activity, whichever view was clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ChatRoomClickListener2 implements View.OnClickListener {
    final ChatRoomActivity activity;

    ChatRoomClickListener2(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.showAnnounce();
    }
}
