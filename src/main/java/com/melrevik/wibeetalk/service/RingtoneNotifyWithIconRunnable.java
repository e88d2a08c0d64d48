/*
 * Turns the builder held by a RingtoneNotifyCallbackWithIcon into a Notification and posts it.
 * Above Jelly Bean the text is applied as big-text style. Channel, sound, vibration and LED
 * settings come from NotificationHelper rather than DontalkService. The entry under cancelId is
 * removed before the new one is posted under notificationId.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.os.Build;

final class RingtoneNotifyWithIconRunnable implements Runnable {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent callback. */
    final RingtoneNotifyCallbackWithIcon callback;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    RingtoneNotifyWithIconRunnable(RingtoneNotifyCallbackWithIcon callback) {
        // The callback must be fully filled before this runnable runs, since run reads all of its
        // fields.
        this.callback = callback;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void run() {
        Notification notification;

        // 만들어진 Notification 클래스의 내용을 작성한다.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // BigTextStyle lets the full callback.text show when expanded; on API 16 and below,
            // the deprecated getNotification is used.
            Notification.BigTextStyle style =
                    new Notification.BigTextStyle(callback.notificationBuilder);
            style.bigText(callback.text);
            notification = style.build();
        } else {
            // noinspection deprecation
            notification = callback.notificationBuilder.getNotification();
        }

        // From Android O, sound and vibration belong to the channel, so the channel is configured
        // here instead of the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification Channel 설정
            NotificationHelper.configureNotificationChannel(
                    callback.context,
                    callback.channelId,
                    notification,
                    callback.notificationManager,
                    callback.channelName);
            // The LED is applied after the channel setup; the older branch applies it after sound
            // and vibration in the same way.
            NotificationHelper.applyLedLight(notification);

            // Notification 발송
            callback.notificationManager.cancel(callback.cancelId);
            // cancel runs first, so an entry under a different cancelId is removed and the new one
            // appears under notificationId.
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        } else {
            // Notification 의 옵션 설정
            NotificationHelper.applySoundAndVibration(callback.context,
                    callback.channelId,
                    notification);
            // Below O, the notification itself carries the sound and vibration set just above.
            NotificationHelper.applyLedLight(notification);

            // Notification 발송
            callback.notificationManager.cancel(callback.cancelId);
            // A notification already shown under notificationId is replaced by this one.
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        }
    }
}
