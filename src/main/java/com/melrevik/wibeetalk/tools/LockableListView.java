/*
 * Extends ListView so that, while locked, the list no longer intercepts touch events from its
 * child views; its own onTouchEvent is unchanged.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class LockableListView extends ListView {

	boolean locked = false;
	
	public LockableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public LockableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableListView(Context context) {
		super(context);
	}

	public final void setLocked(boolean _locked) {
		locked = _locked;
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the whole gesture to the touched child instead of letting the
		// list take it over to scroll.
		if (locked) return false;
		return super.onInterceptTouchEvent(ev);
    }
	
}
