/*
 * Holds everything needed to post one chat notification until the ringtones finish loading. It
 * then hands itself to ChannelNotifyRunnable on the given Handler, which runs the optional popup,
 * the channel or sound setup and the notify call on that Handler's thread. The loaded ringtone
 * list is not read; only the completion matters.
 */
package com.melrevik.wibeetalk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

final class ChannelNotifyCallback implements RingtonesLoadedListener {
    final boolean useNoti;
    final Context context;
    final HashMap data;
    final String channelId;
    final Notification notification;
    final NotificationManager manager;
    final String channelName;
    final Handler handler;

    ChannelNotifyCallback(boolean useNoti, Context context, HashMap data, String channelId, Notification notification, NotificationManager notificationManager, String channelName, Handler handler) {
        this.useNoti = useNoti;
        this.context = context;
        this.data = data;
        this.channelId = channelId;
        this.notification = notification;
        this.manager = notificationManager;
        this.channelName = channelName;
        this.handler = handler;
    }

    /**
     * Posting, rather than running inline, moves the notification work onto the Handler's looper
     * thread, whichever thread delivers this callback.
     */
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        this.handler.post(new ChannelNotifyRunnable(this));
    }
}
