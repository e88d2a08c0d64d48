/*
 * Leaves select mode on any touch of its view and returns true, which consumes each touch so the
 * view's own touch handling never receives it.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

final class RoomTouchDismissListener implements View.OnTouchListener {
    final ChatRoomActivity roomActivity;

    RoomTouchDismissListener(ChatRoomActivity chatRoomActivity) {
        this.roomActivity = chatRoomActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.roomActivity.exitSelectMode();
        return true;
    }
}
