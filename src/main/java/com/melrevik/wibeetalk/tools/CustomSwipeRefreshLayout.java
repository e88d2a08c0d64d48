/*
 * SwipeRefreshLayout that uses one colour resource for its spinner and can turn pull-to-refresh
 * off. It also refuses to intercept a drag once the finger has moved more than 50 pixels sideways
 * from where it went down. The down position is stored on ACTION_DOWN and compared on each later
 * ACTION_MOVE.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melrevik.wibeetalk.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
	private float downX;
	/**
	 * A fixed pixel distance, not the system touch slop.
	 */
	private int touchSlop = 50;
	private boolean swipeEnabled = true;
	
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        this.setColorSchemeResources(new int[]{R.color.dontalk_title_bg});
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setColorSchemeResources(new int[]{R.color.dontalk_title_bg});
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swipe is disabled, touches are not consumed, so the refresh gesture never starts.
        return swipeEnabled ? super.onTouchEvent(ev) : false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {

        case MotionEvent.ACTION_DOWN:
            MotionEvent obtain = MotionEvent.obtain(ev);
            // Only the X coordinate is read, from a copy of the event.
            this.downX = obtain.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // leave mostly horizontal drags to the children
            if (Math.abs(ev.getX() - this.downX) <= this.touchSlop) {
                break;
            }
            // This check runs even when swipe is disabled. For example, going down at x=100 and
            // moving to x=160 is 60 pixels, more than 50, so the layout returns false and the
            // children keep the horizontal drag.
            return false;
        default:
            break;
        }
        // Small moves and all other actions reach the normal refresh interception, but only while
        // swipe is enabled.
        return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
    
    public final void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
