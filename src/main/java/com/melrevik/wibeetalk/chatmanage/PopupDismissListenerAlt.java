/*
 * Dismiss listener that sets the room activity's popupReady flag to true, reopening the gate the
 * profile click listener checks.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

final class PopupDismissListenerAlt implements DialogInterface.OnDismissListener {
    final ChatRoomActivity roomActivity;

    PopupDismissListenerAlt(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.roomActivity.popupReady = true;
    }
}
