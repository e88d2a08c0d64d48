/*
 * Touch handler that makes the search field's cursor visible whenever the field is touched.
 */
package com.melrevik.wibeetalk;

import android.view.MotionEvent;
import android.view.View;

final class FriendEditTouchListener implements View.OnTouchListener {
    final FriendEditActivity activity;

    FriendEditTouchListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.searchInput.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
