/*
 * Sets the chat room to mode 0 on click; its body is the same as ModeResetClickListener.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ModeSwitchZeroListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ModeSwitchZeroListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setMode(0);
    }
}
