/*
 * Runnable that shows a toast message built by NotificationHelper from the push data map, so that
 * call can be posted to a thread's queue.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import java.util.HashMap;

final class MainThreadPopupTask implements Runnable {
    final Context context;
    final HashMap data;

    MainThreadPopupTask(Context context, HashMap data) {
        this.context = context;
        this.data = data;
    }

    public final void run() {
        NotificationHelper.showToastMessage(this.context, this.data);
    }
}
