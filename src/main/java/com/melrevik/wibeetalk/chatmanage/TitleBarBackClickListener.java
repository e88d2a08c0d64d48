/*
 * Forwards every tap to ChatRoomActivity.clickBack with the tapped view, without any click
 * throttling of its own.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class TitleBarBackClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    TitleBarBackClickListener(ChatRoomActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) {
        activity.clickBack(v);
    }
}
