/*
 * Gesture listener for a CustomListView. On a fling it compares the start and end Y positions,
 * where a start greater than the end means the finger moved up the screen. It reads the list's
 * swipeListener when set and then returns the base listener's result.
 */
package com.melrevik.wibeetalk.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ListFlingDetector extends GestureDetector.SimpleOnGestureListener {
	final CustomListView listView;
	ListFlingDetector(CustomListView list)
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

		// SimpleOnGestureListener.onFling returns false, so the fling is reported as not consumed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
