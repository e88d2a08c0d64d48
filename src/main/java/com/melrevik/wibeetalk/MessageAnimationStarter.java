/*
 * Starts the frame animation set as the background of the message screen's timer text. The cast
 * requires that background to be an AnimationDrawable.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.AnimationDrawable;

final class MessageAnimationStarter implements Runnable {
    final PungMessageActivity activity;

    MessageAnimationStarter(PungMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((AnimationDrawable)activity.timerText.getBackground()).start();
    }
}
