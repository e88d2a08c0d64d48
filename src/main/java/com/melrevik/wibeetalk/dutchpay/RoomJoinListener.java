/*
 * Last step of the dutch pay room flow: it reports the remit message outcome through the parent's
 * callback, together with the room index.
 */
package com.melrevik.wibeetalk.dutchpay;

import com.melrevik.wibeetalk.CompletionListener;
import com.melrevik.wibeetalk.RoomInfo;

final class RoomJoinListener implements CompletionListener {
    final RoomCreationListener parent;
    final RoomInfo roomInfo;

    RoomJoinListener(RoomCreationListener parent, RoomInfo roomInfo) {
        this.parent = parent;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onComplete(boolean success) {
        // The room index is reported even when success is false.
        if (parent.callback != null) parent.callback.onResult(success, roomInfo.getRoomIdx());
    }
}
