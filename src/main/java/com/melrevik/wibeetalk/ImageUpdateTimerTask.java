/*
 * Fires on the Timer thread and posts the image countdown refresh to the UI thread.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class ImageUpdateTimerTask extends TimerTask {
    final PungMessageActivityForImage activity;

    ImageUpdateTimerTask(PungMessageActivityForImage activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ImageUpdateTimerRunnable(this));
    }
}
