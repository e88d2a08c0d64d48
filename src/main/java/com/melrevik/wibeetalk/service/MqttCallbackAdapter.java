/*
 * MQTT action listener that ignores both outcomes: Paho calls onSuccess or onFailure when an
 * asynchronous action finishes, and both bodies here are empty.
 */
package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class MqttCallbackAdapter implements IMqttActionListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    MqttCallbackAdapter(DontalkService service) {
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onSuccess(IMqttToken token) {
    }

    /**
     * The token and exception are not touched, so a failed action has no effect beyond whatever
     * the client itself does.
     */
    @Override
    public final void onFailure(IMqttToken token, Throwable exception) {
    }
}
