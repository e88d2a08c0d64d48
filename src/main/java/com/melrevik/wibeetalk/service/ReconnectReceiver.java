/*
 * On each broadcast it receives, an MQTT connection check is queued on the service for enterprise
 * accounts; other account types are ignored. The check is a ReconnectRunnable handed to the
 * service's postMqttTask.
 */
package com.melrevik.wibeetalk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * The constructor needs the service, so instances are created in code and registered at runtime; a
 * receiver declared in the manifest needs a no-argument constructor.
 */
public final class ReconnectReceiver extends BroadcastReceiver {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** 부모 서비스 객체 */
    final DontalkService service;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    public ReconnectReceiver(DontalkService service) {
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // 특정 계정 유형에서만 MQTT 연결 상태를 확인한다.
        if (UserManager.getInstance().accountType != AccountType.ENTERPRISE) {
            return;
        }

        // The receive context goes to the runnable, which uses it for any connect attempt.
        Runnable task = new ReconnectRunnable(this, context);
        service.postMqttTask(task);
    }
}
