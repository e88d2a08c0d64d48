/*
 * Holds everything needed to post a default chat notification until the ringtone list is ready.
 * When onRingtonesLoaded fires, it posts a DefaultNotifyPostRunnable to the stored handler. That
 * runnable reads these fields to build, configure and send the notification.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;

import java.util.ArrayList;

final class DefaultRingtoneNotifyCallback implements RingtonesLoadedListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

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
    DefaultRingtoneNotifyCallback(
            DontalkService service,
            Notification.Builder builder,
            String text,
            Context context,
            String channelId,
            NotificationManager notificationManager,
            String channelName,
            Handler handler) {
        this.service = service;
        this.notificationBuilder = builder;
        this.text = text;
        this.context = context;
        this.channelId = channelId;
        this.notificationManager = notificationManager;
        this.channelName = channelName;
        // Unlike RingtoneNotifyCallback the ids are not parameters: every instance cancels -1 and
        // posts under 48500000.
        this.cancelId = -1;
        this.notificationId = 48500000;
        this.handler = handler;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        // The loaded list is not read here; the event only signals that posting may go ahead, and
        // the post moves the notification work onto the handler's thread.
        Runnable r = new DefaultNotifyPostRunnable(this);
        // If several listeners are pending, each posts its own runnable, and they run in posting
        // order on the handler's looper.
        handler.post(r);
    }
}
