/*
 * Empties the static DontalkService.openRoomIdxs collection; MqttConnectionCallback schedules it
 * when the connection is lost.
 */
package com.melrevik.wibeetalk.service;

final class ClearOpenRoomsOnLostRunnable implements Runnable {
    final MqttConnectionCallback callback;

    ClearOpenRoomsOnLostRunnable(MqttConnectionCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        DontalkService.openRoomIdxs.clear();
    }
}
