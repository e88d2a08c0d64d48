/*
 * Extends HorizontalScrollView to report each scroll change and each layout pass to a
 * ScrollListener. When the finger lifts, it records the scroll position and posts ScrollSettleTask
 * to run 20 ms later. The task is created only in setScrollListener, so the listener must be set
 * before touches arrive.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

	ScrollListener scrollListener = null;
	
	/**
	 * Scroll position at finger lift, recorded before the delayed check is posted.
	 */
	int lastScrollX;
	int scrollCheckDelay = 20;
	Runnable scrollCheckTask;
	
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public final void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
		scrollCheckTask = new ScrollSettleTask(this);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != scrollListener) {
			scrollListener.onScrolled(l, oldl);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (null != scrollListener) {
			scrollListener.onScrolled(this.getScrollX(), this.getScrollX());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollX = this.getScrollX();
			this.postDelayed(scrollCheckTask, 20);
		}
		return super.onTouchEvent(ev);
	}
		
}
