/*
 * Receives the result of the background MQTT connect started by ConnectRunnable. On success it
 * queues the room-list sync through the service's postMqttTask, with the connect token. On failure
 * it asks the service to schedule another connection attempt.
 */
package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class ConnectActionListener implements IMqttActionListener {
    final ConnectRunnable connectRunnable;

    ConnectActionListener(ConnectRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    public final void onSuccess(IMqttToken iMqttToken) {
        DontalkService dontalkService = this.connectRunnable.service;
        // The token is passed along so that RoomListRequestRunnable can skip the sync when it is
        // null.
        dontalkService.postMqttTask(new RoomListRequestRunnable(this, iMqttToken));
    }

    public final void onFailure(IMqttToken iMqttToken, Throwable exception) {
        this.connectRunnable.service.scheduleMqttRetry(this.connectRunnable.context);
    }
}
