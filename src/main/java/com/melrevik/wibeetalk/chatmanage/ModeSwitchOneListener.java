/*
 * Sets the chat room to mode 1 on click, with no Global.canClick() or destroyed check.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ModeSwitchOneListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ModeSwitchOneListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setMode(1);
    }
}
