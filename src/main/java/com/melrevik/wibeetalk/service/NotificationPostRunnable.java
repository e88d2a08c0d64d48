/*
 * Completes a notification once NotificationRunnable reports that the ringtones are loaded. With
 * useNoti set, it applies the channel settings or the legacy sound and vibration, posts under a
 * fixed id and then shows the push message. Without useNoti it clears the ticker text and posts
 * with no extra setup.
 */
package com.melrevik.wibeetalk.service;

import android.os.Build;

final class NotificationPostRunnable implements Runnable {
    final NotificationRunnable runner;

    NotificationPostRunnable(NotificationRunnable runner) {
        this.runner = runner;
    }

    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setNotification() / getSystemRingTone() / onComplete() / useNoti");
        stringBuilder.append(this.runner.useNoti);
        if (this.runner.useNoti) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DontalkService.applyChannelSettings(this.runner.context, this.runner.channelId, this.runner.notification, this.runner.manager, this.runner.channelName);
            } else {
                DontalkService.applySoundAndVibration(this.runner.context, this.runner.channelId, this.runner.notification);
            }
        } else {
            // With tickerText cleared, no ticker text is shown when the notification is posted.
            this.runner.notification.tickerText = null;
        }
        DontalkService.getNotificationId();
        // The fixed id makes this post replace the previous notification with the same id.
        this.runner.manager.notify(4870000, this.runner.notification);
        if (this.runner.useNoti) {
            // The push message is shown only after notify, so it follows the posted notification.
            DontalkService.showPushMessage(this.runner.context, this.runner.data);
        }
    }
}
