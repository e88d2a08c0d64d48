/*
 * Captures the service, the notification and its manager, the channel details and the push data
 * while the ringtones load. It then posts a NotificationPostRunnable to the given Handler, which
 * reads these fields to finish and post the notification. The ringtone list passed in is not read;
 * the callback only signals completion.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

final class NotificationRunnable implements RingtonesLoadedListener {
    final boolean useNoti;
    final DontalkService service;
    final Context context;
    final HashMap data;
    final String channelId;
    final Notification notification;
    final NotificationManager manager;
    final String channelName;
    final Handler handler;

    NotificationRunnable(DontalkService dontalkService, boolean useNoti, Context context, String channelId, Notification notification, NotificationManager notificationManager, String channelName, HashMap data, Handler handler) {

        this.service = dontalkService;
        this.useNoti = useNoti;
        this.context = context;
        this.channelId = channelId;
        this.notification = notification;
        this.manager = notificationManager;
        this.channelName = channelName;
        this.data = data;
        this.handler = handler;
    }

    /**
     * Posting moves the notification work onto the Handler's thread, whichever thread reports the
     * load.
     */
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        this.handler.post(new NotificationPostRunnable(this));
    }
}
