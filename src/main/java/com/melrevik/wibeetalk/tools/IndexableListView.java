/*
 * Extends ListView so that adapter changes, section labels and bottom padding are forwarded to an
 * attached IndexScrollView. Touch events are also given to a lazily created GestureDetector that
 * uses IndexableFlingListener. setIndexScrollView must be called before setAdapter, setSections or
 * setPadding for their forwarding to happen.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class IndexableListView extends ListView {
    
	private boolean fastScrollEnabled = false;
	private GestureDetector gestureDetector = null;
	IndexScrollView indexScrollView = null;
	
	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexableListView(Context context) {
		super(context);
	}

	/**
	 * Only reports the stored flag; setFastScrollEnabled does not call the superclass, so
	 * ListView's own fast scroller is not turned on through it.
	 */
	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}
	
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScrollEnabled = enabled;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector is created on the first touch; its result is ignored and the list still
        // handles every event normally.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new IndexableFlingListener(this));
        }
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);  
    }
    
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
        
        if (null != indexScrollView) {
        	indexScrollView.setAdapter(adapter);
        }
    }

	public final void setSections(ArrayList<String> sections) {
		if (null != indexScrollView) {
			indexScrollView.setSections(sections);
		}
	}
	
	/**
	 * Returns 0 when no index view is attached.
	 */
	public final int getSectionCount() {
		if (null != indexScrollView) {
			return indexScrollView.getSectionCount();
		}
		return 0;
	}
	
	public final void setIndexScrollView(IndexScrollView indexView) {
		indexScrollView = indexView;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);

		if (null != indexScrollView) {
			// Only the bottom padding is passed on, so the index track ends above the padded area.
			indexScrollView.setPadding(0, 0, 0, bottom);
		}
	}

}
