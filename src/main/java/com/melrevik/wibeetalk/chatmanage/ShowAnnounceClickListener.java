/*
 * Click listener that only asks the chat room activity to show its announcement.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ShowAnnounceClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ShowAnnounceClickListener(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.showAnnounce();
    }
}
