/*
 * Timer task that sends an empty message to the banner view's scrollHandler on each tick, so the
 * scroll work runs on the handler's thread rather than the timer thread.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Message;

import java.util.TimerTask;

final class BannerTimerTask extends TimerTask {

    final BannerView bannerView;

    BannerTimerTask(final BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void run() {
        Message msg = bannerView.scrollHandler.obtainMessage();
        bannerView.scrollHandler.sendMessage(msg);
    }
}
