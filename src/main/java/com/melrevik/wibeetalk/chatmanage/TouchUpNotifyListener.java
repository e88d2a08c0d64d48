/*
 * Calls the activity's onTouchUp each time a touch ends. Masking with ACTION_MASK drops the
 * pointer-index bits, and returning false leaves the event unconsumed for the view.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

final class TouchUpNotifyListener implements View.OnTouchListener {
    final ChatRoomActivity activity;
    TouchUpNotifyListener(ChatRoomActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            activity.onTouchUp();
        }
        return false;
    }
}
