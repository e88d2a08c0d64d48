/*
 * Gesture listener for a CustomListView. On a fling it checks whether the finger moved up (start Y
 * greater than end Y) or not, reads swipeListener when set, and returns what
 * SimpleOnGestureListener returns.
 */
package com.melrevik.wibeetalk.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ListFlingMonitor extends GestureDetector.SimpleOnGestureListener {
	final CustomListView listView;
	ListFlingMonitor(CustomListView list)
	{
		listView = list;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		
      	if ( e1.getY() > e2.getY()) {
      	    if (listView.swipeListener != null) {
      	        FlingCallback callback = listView.swipeListener;
      	    }
        } else {
              if (listView.swipeListener != null) {
                  FlingCallback callback = listView.swipeListener;
              }
        }

		// The base implementation returns false, which leaves the fling unconsumed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
