/*
 * Grid view with header and footer support that passes every touch event, both intercepted and
 * delivered, through one lazily created GestureDetector before normal handling. Intercepted events
 * include those headed for child views, so flings over items are still seen.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melrevik.wibeetalk.tools.GridViewWithHeaderAndFooter;

public class CustomGridView extends GridViewWithHeaderAndFooter {
    private GestureDetector gestureDetector = null;
    /**
     * Read by the fling callbacks; null means there is no receiver.
     */
    FlingListener listener;
    
    public CustomGridView(Context context) {
        super(context);
    }
    
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            // Created on first use. Whichever of the two touch methods runs first picks the
            // listener, and that same detector then serves both.
            gestureDetector = new GestureDetector(getContext(), new FlingGestureListener(this));
        }

        gestureDetector.onTouchEvent(ev);
        // The detector only observes: the return value comes unchanged from the parent class, so
        // scrolling and item clicks behave as in the base grid.
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new VerticalFlingListener(this));
        }

        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
