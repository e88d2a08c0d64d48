/*
 * When its dialog is dismissed, sets the room activity's popupReady flag back to true so another
 * popup may be opened.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

final class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ChatRoomActivity roomActivity;

    PopupDismissListener(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.roomActivity.popupReady = true;
    }
}
