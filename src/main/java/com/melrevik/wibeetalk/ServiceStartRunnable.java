/*
 * Runnable that calls DontalkService.isAppInForeground with the stored context and discards the
 * boolean it returns.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.wibeetalk.service.DontalkService;

final class ServiceStartRunnable implements Runnable {
    @Override
    public final void run() {
        DontalkService.isAppInForeground(this.context);
    }

    final Context context;

    ServiceStartRunnable(Context context) {
        super();
        this.context = context;
    }
}
