/*
 * Main-thread step that shows the item's failure marker when the room has any failed messages and
 * hides it otherwise, using the observer's view, room and manager.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

final class UnreadBadgeUpdater implements Runnable {

    final RoomUnreadObserver owner;

    UnreadBadgeUpdater(RoomUnreadObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.chatRoomManager.countFailed(this.owner.info) > 0) {
            this.owner.view.failView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space in the layout so the row does not shift.
            this.owner.view.failView.setVisibility(View.INVISIBLE);
        }
        this.owner.view.failView.invalidate();
    }
}
