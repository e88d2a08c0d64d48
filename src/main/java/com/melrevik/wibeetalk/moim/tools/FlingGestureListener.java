/*
 * Fling callback that CustomGridView installs when onInterceptTouchEvent builds its detector
 * first. It tells an upward fling from a downward one and returns the base class result.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CustomGridView grid;
    
    FlingGestureListener(CustomGridView grid) {
        super();
        this.grid = grid;
    }
    
    // Dectect fling gesture on touch event
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // fling up
        if (e1.getY() > e2.getY()) {
            // Screen y grows downward, so a start y larger than the end y means an upward swipe.
            if (grid.listener != null) {
                FlingListener flingListener = grid.listener;
            }
        }
        // fling down
        else {
            if (grid.listener != null) {
                FlingListener flingListener = grid.listener;
            }
        }
        
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
