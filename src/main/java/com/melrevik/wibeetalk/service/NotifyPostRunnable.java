/*
 * Builds and posts a chat notification from the builder held by a RingtoneNotifyCallback. Big-text
 * style is applied above Jelly Bean. From Android O the channel is set up through DontalkService;
 * older versions get sound and vibration attached directly. LED settings are applied in both
 * branches, and the notification under cancelId is removed before the new one is posted under
 * notificationId.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.os.Build;

final class NotifyPostRunnable implements Runnable {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent callback. */
    final RingtoneNotifyCallback callback;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    NotifyPostRunnable(RingtoneNotifyCallback callback) {
        // The callback carries all state this runnable reads, so it is only kept by reference
        // here.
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
            // The expanded view shows the full callback.text; API 16 and older fall back to the
            // deprecated getNotification.
            Notification.BigTextStyle style =
                    new Notification.BigTextStyle(callback.notificationBuilder);
            style.bigText(callback.text);
            notification = style.build();
        } else {
            // noinspection deprecation
            notification = callback.notificationBuilder.getNotification();
        }

        // Sound and vibration live on the channel from O on, so this branch hands channelId and
        // channelName to the channel setup.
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
            // cancel runs before notify, so the entry under cancelId disappears even when
            // notificationId differs from it.
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        } else {
            // Notification 의 옵션 설정
            DontalkService.applySoundAndVibration(callback.context,
                    callback.channelId,
                    notification);
            // Below O, the channel id is still passed along, and the LED is set after sound and
            // vibration, as in the other branch.
            DontalkService.applyLedLight(notification);

            // Notification 발송
            callback.notificationManager.cancel(callback.cancelId);
            callback.notificationManager.notify(
                    callback.notificationId,
                    notification);
        }
    }
}
