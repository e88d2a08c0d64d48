/*
 * Starts the frame animation set as the background of the image viewer's timer text. The cast
 * throws ClassCastException if that background is not an AnimationDrawable.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.AnimationDrawable;

final class ImageAnimationStarter implements Runnable {
    final PungMessageActivityForImage activity;

    ImageAnimationStarter(PungMessageActivityForImage activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((AnimationDrawable)activity.timerText.getBackground()).start();
    }
}
