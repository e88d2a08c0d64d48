/*
 * Records each touch-down on a chat-room row and restyles the row. The raw screen coordinates go
 * into the fragment's unreadScrollIndex and savedItemCount fields, where ChattingLongClickListener
 * reads them back. A press inside the row switches the row and its profile mask to their pressed
 * selectors. Events other than a down are passed on untouched.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class ChattingTouchListener implements View.OnTouchListener {
    final ChattingAdapter adapter;
    /**
     * This is the row's profile mask view, which differs from the touched view that onTouch
     * receives.
     */
    final View view;

    ChattingTouchListener(ChattingAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN)
            return false;

        this.adapter.fragment.unreadScrollIndex = 0;
        this.adapter.fragment.savedItemCount = 0;
        this.adapter.fragment.unreadScrollIndex = (int) motionEvent.getRawX();
        this.adapter.fragment.savedItemCount = (int) motionEvent.getRawY();

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (!rect.contains(this.adapter.fragment.unreadScrollIndex, this.adapter.fragment.savedItemCount)) {
            // touch out
            if (view.isSelected()) {
                view.setBackgroundColor(this.adapter.fragment.getResources().getColor(
                        R.color.dontalk_focused_background));
            }
            // A down outside the visible rect is consumed, so the row's own click and long-click
            // handling never sees it.
            return true;
        }

        view.setBackgroundResource(R.drawable.dontalk_chattingroom_button_selector);
        this.view.setBackgroundResource(R.drawable.dontalk_profile_mask_selector_w);
        
        // Returning false lets the row's normal click and long-click handling go ahead.
        return false;
    }
}
