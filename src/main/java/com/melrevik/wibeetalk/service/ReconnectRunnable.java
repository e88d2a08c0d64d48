/*
 * Checks the service's MQTT connection and reconnects when needed. With no MQTT callback it
 * schedules a fresh connection from the stored server URL, topic, id and password, and stops
 * there. Otherwise it sends a ping, calls connectMqtt if the ping throws, and then schedules the
 * next ping.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttException;

final class ReconnectRunnable implements Runnable {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** 부모 리시버 객체 */
    final ReconnectReceiver receiver;

    /** Context */
    final Context context;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    ReconnectRunnable(ReconnectReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void run() {
        // MQTT 클라이언트가 없으면 접속을 시도한다.
        if (receiver.service.mqttCallback == null) {
            receiver.service.scheduleMqttConnect(
                    context,
                    receiver.service.serverUrl,
                    receiver.service.serverTopic,
                    receiver.service.serverMqId,
                    receiver.service.serverMqPw);
            // This early return also skips schedulePing below.
            return;
        }

        // MQTT 핑을 보내어 연결을 확인한다.
        // 핑을 보내는 데 실패하게 되면 재접속을 시도하게 된다.
        try {
            receiver.service.mqttCallback._ping(null);
        } catch (MqttException ignored) {
            // A ping failure reconnects at once with the same stored credentials and false as the
            // fourth argument, instead of going through scheduleMqttConnect.
            receiver.service.connectMqtt(
                    context,
                    receiver.service.serverUrl,
                    receiver.service.serverTopic, false,
                    receiver.service.serverMqId,
                    receiver.service.serverMqPw);
        }

        // Reached whether or not the ping succeeded, so the next ping is scheduled even after a
        // reconnect attempt.
        DontalkService.schedulePing(receiver.service);
    }
}
