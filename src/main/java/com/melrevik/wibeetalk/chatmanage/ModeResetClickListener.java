/*
 * Sets the chat room to mode 0 on click, without the Global.canClick() or destroyed checks that
 * other listeners here use.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ModeResetClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ModeResetClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setMode(0);
    }
}
