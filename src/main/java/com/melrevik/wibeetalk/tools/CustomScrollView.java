/*
 * A ScrollView that, on each ACTION_MOVE it handles, tells its ancestors not to intercept the rest
 * of the gesture, so an outer scrolling parent cannot take over once this view is scrolling.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch(action) {
		case MotionEvent.ACTION_MOVE:
			// keep the parent from taking over the scroll gesture
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		// The base result is still returned, so scrolling itself behaves as normal.
		return super.onTouchEvent(ev);
	}

}
