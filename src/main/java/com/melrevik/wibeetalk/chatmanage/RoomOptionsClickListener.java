/*
 * Handles the room options button only when editing is allowed. If setSelectMode(true) returns
 * true the click ends there; otherwise the room options are shown, select mode is left and
 * selections are cleared.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class RoomOptionsClickListener implements View.OnClickListener {
    final ChatRoomActivity roomActivity;

    RoomOptionsClickListener(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        if (ChatRoomActivity.canEdit()) {
            if (this.roomActivity.setSelectMode(true)) {
                return;
            }
            this.roomActivity.showRoomOptions();
            this.roomActivity.exitSelectMode();
            this.roomActivity.clearSelections();
        }
    }
}
