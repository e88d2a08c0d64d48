/*
 * Runnable that hands a loaded room list to the callback on a ResultHolder, reading the callback
 * only when it runs.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class ListDispatchRunnable implements Runnable {
    final ResultHolder owner;
    final ArrayList items;
    ListDispatchRunnable(ResultHolder owner, ArrayList items) {
        super();
        this.owner = owner;
        this.items = items;
    }

    public final void run() {
        // If the callback was cleared before this runs, the list is dropped.
        if(this.owner.callback != null) {
            this.owner.callback.onRoomListLoaded(this.items);
        }
    }
}
