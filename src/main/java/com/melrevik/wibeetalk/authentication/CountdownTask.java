/*
 * Timer task that computes the seconds left since the fragment's startTime: 180 by default, or 300
 * in authMode 1. It posts them to the fragment's handler split into minutes and seconds.
 */
package com.melrevik.wibeetalk.authentication;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final DontalkAuthenticationFragment fragment;

    CountdownTask(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int diff = (int) ((System.currentTimeMillis() - this.fragment.startTime) / 1000);
        int leftSecond = 180 - diff;
        if (this.fragment.authMode == 1) {
            leftSecond = 300 - diff;
        }
        // Example: 130 seconds left gives arg1 2 and arg2 10.
        int leftMin = leftSecond / 60;
        int leftSec = leftSecond % 60;
        Message message = DontalkAuthenticationFragment.getHandler(this.fragment).obtainMessage();
        message.arg1 = leftMin;
        message.arg2 = leftSec;
        DontalkAuthenticationFragment.getHandler(this.fragment).sendMessage(message);
    }
}
