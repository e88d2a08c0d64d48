/*
 * Touch listener that switches the announce view from mode 2 to mode 1 on any touch and leaves
 * other modes unchanged.
 */
package com.melrevik.wibeetalk.tools;

import android.view.MotionEvent;
import android.view.View;

final class AnnounceTouchListener implements View.OnTouchListener {

    final ChatroomAnnounceView view;

    AnnounceTouchListener(final ChatroomAnnounceView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.view.announceMode == 2) {
            this.view.setAnnounceMode(1);
        }
        // Returning false leaves the event unconsumed, so clicks and other handlers still receive
        // it.
        return false;
    }
}
