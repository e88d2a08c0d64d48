/*
 * Hides the fragment's minimum-time notice; SliceSeekListener.onSliceNearEnd posts this one second
 * after showing that notice.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class HideHintRunnable implements Runnable {
    final SliceSeekListener sliceListener;

    HideHintRunnable(final SliceSeekListener sliceSeekListener) {
        super();
        this.sliceListener = sliceSeekListener;
    }

    @Override
    public final void run() {
        this.sliceListener.fragment.minTimeNotice.setVisibility(View.GONE);
    }
}
