/*
 * Builds and posts a notification from the prepared builder held by
 * DefaultRingtoneNotifyWithIconCallback. It uses big-text style where available and sets up either
 * the channel or the legacy sound and vibration, plus the LED light. It then cancels the
 * notification with cancelId and posts the new one under notificationId.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.os.Build;

final class DefaultNotifyRunnable implements Runnable {
    final DefaultRingtoneNotifyWithIconCallback callback;

    DefaultNotifyRunnable(DefaultRingtoneNotifyWithIconCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        Notification notification;
        // Above Jelly Bean (API 16) the text is shown expanded through BigTextStyle; older
        // releases fall back to the deprecated getNotification().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.BigTextStyle(callback.notificationBuilder).bigText(callback.text).build();
        } else {
            notification = callback.notificationBuilder.getNotification();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.configureNotificationChannel(callback.context, callback.channelId, notification, callback.notificationManager, callback.channelName);
            NotificationHelper.applyLedLight(notification);
            // Cancelling cancelId first removes an earlier notification before the new one is
            // posted.
            callback.notificationManager.cancel(callback.cancelId);
            callback.notificationManager.notify(callback.notificationId, notification);
        } else {
            NotificationHelper.applySoundAndVibration(callback.context, callback.channelId, notification);
            // Bit 2 is Notification.DEFAULT_VIBRATE, so this adds the system vibration on releases
            // without channels.
            notification.defaults |= 2;
            NotificationHelper.applyLedLight(notification);
            callback.notificationManager.cancel(callback.cancelId);
            callback.notificationManager.notify(callback.notificationId, notification);
        }
    }
}
