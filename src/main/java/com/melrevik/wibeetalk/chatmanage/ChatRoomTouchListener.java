/*
 * Watches raw touches on the chat list to tell a tap from a drag. It stores the press position on
 * the activity, and on release calls onChatListTap when the finger moved less than 40 pixels on
 * both axes.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

final class ChatRoomTouchListener implements View.OnTouchListener {
    final ChatRoomActivity activity;
    ChatRoomTouchListener(ChatRoomActivity act) { activity = act; }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activity.touchStartY = motionEvent.getY();
                activity.touchStartX = motionEvent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Distances are absolute: down at (100, 200) and up at (130, 210) give 30 and 10,
                // both under 40, so the gesture counts as a tap.
                float xDiff = activity.touchStartX > motionEvent.getX() ? (activity.touchStartX - motionEvent.getX()) : (motionEvent.getX() - activity.touchStartX);
                float yDiff = activity.touchStartY > motionEvent.getY() ? (activity.touchStartY - motionEvent.getY()) : (motionEvent.getY() - activity.touchStartY);

                // 거의 움직이지 않았으면 탭으로 처리
                if (xDiff < 40 && yDiff < 40) {
                    activity.onChatListTap();
                }

                // -1 marks that no gesture is in progress; the default branch uses it to recapture
                // Y from the next event that is neither down nor up.
                activity.touchStartY = -1.0f;
                break;
            }
            default:
            {
                if (activity.touchStartY == -1.0f) {
                    activity.touchStartY = motionEvent.getY();
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
