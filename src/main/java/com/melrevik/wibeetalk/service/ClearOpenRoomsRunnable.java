/*
 * Empties the static DontalkService.openRoomIdxs collection; ConnectRunnable schedules it just
 * before each connect attempt.
 */
package com.melrevik.wibeetalk.service;

final class ClearOpenRoomsRunnable implements Runnable {
    final ConnectRunnable connectRunnable;

    ClearOpenRoomsRunnable(ConnectRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    public final void run() {
        DontalkService.openRoomIdxs.clear();
    }
}
