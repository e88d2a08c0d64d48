/*
 * Holds the notification builder, text, channel data and handler for a default notification. Once
 * ringtones are loaded, it posts a DefaultNotifyRunnable built from itself to that handler. Unlike
 * DefaultRingtoneNotifyCallback it keeps no service reference.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;

import java.util.ArrayList;

final class DefaultRingtoneNotifyWithIconCallback implements RingtonesLoadedListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** 알림을 보낼 빌더 */
    final Notification.Builder notificationBuilder;

    /** 알림 텍스트 */
    final String text;

    /** context */
    final Context context;

    /** Notification Channel ID */
    final String channelId;

    /** 현재 Notification Manager */
    final NotificationManager notificationManager;

    /** Notification Channel 의 이름 */
    final String channelName;

    /** 취소할 알림의 ID */
    final int cancelId;

    /** 알림의 ID */
    final int notificationId;

    /** 알림을 발송할 핸들러 */
    final Handler handler;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * Creates a new instance.
     */
    DefaultRingtoneNotifyWithIconCallback(
            Notification.Builder builder,
            String text,
            Context context,
            String channelId,
            NotificationManager notificationManager,
            String channelName,
            Handler handler) {
        // All fields are final, so one instance describes exactly one notification and cannot be
        // redirected after construction.
        this.notificationBuilder = builder;
        this.text = text;
        this.context = context;
        this.channelId = channelId;
        this.notificationManager = notificationManager;
        this.channelName = channelName;
        // The ids are fixed, not passed in: cancelId is always -1 and notificationId always
        // 48500000.
        this.cancelId = -1;
        this.notificationId = 48500000;
        this.handler = handler;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        // The ringtone list argument is ignored; the event only triggers the post, and the
        // runnable runs later on the handler's looper thread rather than inside this call.
        Runnable r = new DefaultNotifyRunnable(this);
        handler.post(r);
    }
}
