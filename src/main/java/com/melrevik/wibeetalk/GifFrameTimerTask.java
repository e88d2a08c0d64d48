/*
 * Fires on the Timer thread and posts the countdown refresh to the UI thread, where views may be
 * changed.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class GifFrameTimerTask extends TimerTask {
    final GifImageLoadCallback listener;

    GifFrameTimerTask(GifImageLoadCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.runOnUiThread(new GifFrameTimerRunnable(this));
    }
}
