/*
 * Enters select mode on click, but only when the static canEdit check passes; the result of
 * setSelectMode is not used here.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ShareModeClickListener implements View.OnClickListener {
    final ChatRoomActivity roomActivity;

    ShareModeClickListener(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        if (ChatRoomActivity.canEdit()) {
            this.roomActivity.setSelectMode(true);
        }
    }
}
