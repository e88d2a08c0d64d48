/*
 * ListView that feeds each touch event through a GestureDetector, which reports flings to an
 * optional FlingCallback. The detector is created on first use, then the event is passed on to
 * ListView, so normal scrolling and clicks still work.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	/**
	 * Set through setSwipeListener and may stay null.
	 */
	FlingCallback swipeListener;
	private GestureDetector gestureDetector = null;
	
	public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final void setSwipeListener(FlingCallback flingCallback)
    {
        this.swipeListener = flingCallback;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one detector field exists. Whichever of this method and onInterceptTouchEvent runs
        // first decides whether ListFlingDetector or ListFlingMonitor is its listener.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(
                    getContext(),
                    new ListFlingDetector(this));
        }
        // The detector's result is ignored. The return value always comes from ListView.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(
                    getContext(),
                    new ListFlingMonitor(this));
        }
        this.gestureDetector.onTouchEvent(event);
        // Observing here lets the detector see moves that a child would otherwise consume, without
        // changing interception.
        return super.onInterceptTouchEvent(event);
    }
}
