/*
 * Runnable that checks whether the app is in the foreground and, if it is not, clears the shared
 * MyApplication.screenLocked flag; in the foreground it changes nothing.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.wibeetalk.service.DontalkService;

final class ServiceStopCheckRunnable implements Runnable {

    @Override
    public final void run() {
        if (!DontalkService.isAppInForeground(context)) {
            MyApplication.screenLocked = false;
        }
    }

    final Context context;

    ServiceStopCheckRunnable(Context context) {
        super();

        this.context = context;
    }
}
