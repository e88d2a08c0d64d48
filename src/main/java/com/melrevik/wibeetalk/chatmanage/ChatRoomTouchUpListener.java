package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same as TouchUpNotifyListener: it reports touch-up and does not consume the event.
 */
final class ChatRoomTouchUpListener implements View.OnTouchListener {
    final ChatRoomActivity activity;

    ChatRoomTouchUpListener(ChatRoomActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // The action is masked so the pointer index is ignored.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            activity.onTouchUp();
        }
        return false;
    }
}
