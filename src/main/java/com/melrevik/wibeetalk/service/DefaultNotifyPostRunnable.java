/*
 * Builds the final Notification from the builder held by a DefaultRingtoneNotifyCallback and posts
 * it. Above Jelly Bean the text goes in as big-text style. From Android O the channel is
 * configured through DontalkService; below O, sound and vibration are set on the notification
 * itself. Either way the LED is applied, the cancelId notification is removed, and the new one is
 * posted under notificationId.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.os.Build;

final class DefaultNotifyPostRunnable implements Runnable {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent callback. */
    final DefaultRingtoneNotifyCallback callback;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    DefaultNotifyPostRunnable(DefaultRingtoneNotifyCallback callback) {
        this.callback = callback;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void run() {
        // Every value comes from the callback, so its builder, text, ids, manager and channel
        // fields must be set before this runs.
        Notification notification;

        // 만들어진 Notification 클래스의 내용을 작성한다.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // BigTextStyle shows the whole callback.text when the notification is expanded; on API
            // 16 and below, the deprecated getNotification result is used instead.
            Notification.BigTextStyle style =
                    new Notification.BigTextStyle(callback.notificationBuilder);
            style.bigText(callback.text);
            notification = style.build();
        } else {
            // noinspection deprecation
            notification = callback.notificationBuilder.getNotification();
        }

        // From O, sound and vibration are taken from the channel instead of the notification,
        // which is why the two branches configure them differently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification Channel 설정
            DontalkService.applyChannelSettings(
                    callback.context,
                    callback.channelId,
                    notification,
                    callback.notificationManager,
                    callback.channelName);
            DontalkService.applyLedLight(notification);

            // Notification 발송
            callback.notificationManager.cancel(callback.cancelId);
            // Cancelling cancelId first removes the older entry even when its id differs from
            // notificationId.
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        } else {
            // Notification 의 옵션 설정
            DontalkService.applySoundAndVibration(callback.context,
                    callback.channelId,
                    notification);
            DontalkService.applyLedLight(notification);

            // Notification 발송
            callback.notificationManager.cancel(callback.cancelId);
            // Posting under notificationId replaces any notification still shown under that same
            // id.
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        }
    }
}
