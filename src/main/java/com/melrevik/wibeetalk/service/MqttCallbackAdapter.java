package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.a_2;
import org.eclipse.paho.client.mqttv3.d_2;

/**
 * Callback for the MQTT client that ignores both success and failure.
 */
final class MqttCallbackAdapter implements a_2 {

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
    public final void a(d_2 token) {
    }

    /**
     * Failure callback; the exception is dropped, so failures coming through here are neither
     * logged nor retried.
     */
    @Override
    public final void a(d_2 token, Throwable exception) {
    }
}
