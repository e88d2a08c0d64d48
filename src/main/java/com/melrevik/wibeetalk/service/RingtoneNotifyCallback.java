/*
 * Holds the builder, text, channel data, notification ids and handler needed to post a chat
 * notification until the ringtones are ready. onRingtonesLoaded posts a NotifyPostRunnable built
 * from this object to the handler. That runnable reads these fields to build, configure and send
 * the notification.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;

import java.util.ArrayList;

final class RingtoneNotifyCallback implements RingtonesLoadedListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

    /** 알림을 보낼 빌더 */
    final Notification.Builder notificationBuilder;

    /** 알림 텍스트 */
    final String text;

    /** 컨텍스트 */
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
    RingtoneNotifyCallback(
            DontalkService service,
            Notification.Builder builder,
            String text,
            Context context,
            String channelId,
            NotificationManager notificationManager,
            String channelName,
            int cancelId,
            int notificationId,
            Handler handler) {
        this.service = service;
        this.notificationBuilder = builder;
        this.text = text;
        this.context = context;
        this.channelId = channelId;
        this.notificationManager = notificationManager;
        this.channelName = channelName;
        // Both ids come from the caller: NotifyPostRunnable cancels cancelId before posting under
        // notificationId, so equal values remove and re-post the same notification.
        this.cancelId = cancelId;
        this.notificationId = notificationId;
        this.handler = handler;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        // The ringtone list is not read; loading only signals that posting may go ahead, and the
        // actual work runs later on the handler's thread.
        Runnable r = new NotifyPostRunnable(this);
        // Each call posts a new runnable, so two load events would post the notification twice.
        handler.post(r);
    }
}
