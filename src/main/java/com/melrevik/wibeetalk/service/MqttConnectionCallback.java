/*
 * Receives events from the MQTT client created in ConnectRunnable. A lost connection schedules a
 * reconnect and clears open rooms on the main thread. Each arriving message is handed to
 * MessageArrivedRunnable on the main thread. Delivery completion is ignored.
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.Global;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

final class MqttConnectionCallback implements MqttCallback {
    final ConnectRunnable connectRunnable;

    MqttConnectionCallback(ConnectRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    public final void connectionLost(Throwable cause) {
        this.connectRunnable.service.scheduleMqttRetry(this.connectRunnable.context);
        Global.runOnMainThread(new ClearOpenRoomsOnLostRunnable(this));
    }

   public final void messageArrived(String topic, MqttMessage message) {
        new StringBuilder("messageArrived(), topic is ").append(topic).append(", ").append(message.getPayload());
        // Parsing and routing run on the main thread rather than on the MQTT callback thread.
        Global.runOnMainThread(new MessageArrivedRunnable(this, message, topic));
    }

   public final void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }
}
