/*
 * Fling callback that CustomGridView installs when onTouchEvent builds its detector first. Like
 * FlingGestureListener, it tells upward from downward flings by comparing start and end y. It
 * returns the base class result, which is false, so the fling is not reported as consumed.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalFlingListener extends GestureDetector.SimpleOnGestureListener {
    final CustomGridView grid;
    
    VerticalFlingListener(CustomGridView grid) {
        super();
        this.grid = grid;
    }
    
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // fling up
        if (e1.getY() > e2.getY()) {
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
