/*
 * Runs on the Handler thread after the ringtones load. It optionally shows a message popup, then
 * prepares the notification's channel on Android 8.0 and later, or its sound and vibration on
 * older versions, and then posts it.
 */
package com.melrevik.wibeetalk.service;

import android.os.Build;

final class ChannelNotifyRunnable implements Runnable {
    final ChannelNotifyCallback callback;

    ChannelNotifyRunnable(ChannelNotifyCallback callback) {
        this.callback = callback;
    }

    public void run() {
        if (this.callback.useNoti) {
            NotificationHelper.showMessagePopup(this.callback.context, this.callback.data);
        }
        // Notification channels exist only from API 26 (O), so older releases carry sound and
        // vibration on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.configureNotificationChannel(this.callback.context, this.callback.channelId, this.callback.notification, this.callback.manager, this.callback.channelName);
        } else {
            NotificationHelper.applySoundAndVibration(this.callback.context, this.callback.channelId, this.callback.notification);
        }
        NotificationHelper.getNotificationId();
        // Because the id is fixed, each post replaces the last notification with that id rather
        // than stacking.
        this.callback.manager.notify(4870000, this.callback.notification);
    }
}
