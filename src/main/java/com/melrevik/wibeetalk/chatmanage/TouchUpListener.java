/*
 * Touch listener that notifies the activity when a gesture ends with ACTION_UP. It returns false
 * so the view still receives and handles the event.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

final class TouchUpListener implements View.OnTouchListener {
    final ChatRoomActivity activity;

    TouchUpListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index bits, so the up action is matched whatever pointer data
        // the action carries.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            activity.onTouchUp();
        }
        return false;
    }
}
