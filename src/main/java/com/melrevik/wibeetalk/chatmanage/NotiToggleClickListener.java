/*
 * Flips the room's notification setting on click by passing the inverse of
 * roomInfo.isCanNotiMsgReceive() to setNotiEnabled. Nothing happens after destruction, when
 * Global.canClick() is false, or while roomInfo is null.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class NotiToggleClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    NotiToggleClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.destroyed || !Global.canClick()) return;
        if (activity.roomInfo != null) {
            ChatRoomActivity.setNotiEnabled(activity, !activity.roomInfo.isCanNotiMsgReceive());
        }
    }
}
