/*
 * ViewPager that lays out pages for a width reduced by the page margin, treats an
 * IllegalArgumentException thrown while intercepting touches as "do not intercept", and lets
 * callers allow or block interception by the parent views.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiPhotoSelectViewPager extends ViewPager {
	private boolean swipeEnabled = true;

	public MultiPhotoSelectViewPager(Context context) {
		super(context);
	}

	public MultiPhotoSelectViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true lets parent views intercept touches again; false blocks them.
	 */
	public final void setInterceptEnabled(boolean enable) {
		this.requestDisallowInterceptTouchEvent(!enable);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: with w = 1080 and a page margin of 20, the pager lays out for 1060.
		int multiPhotoSelectViewWidth = w;
		int multiPhotoSelectViewHeight = h;
		
		int multiPhotoPriviewViewWidth = oldw;
		int multiPhotoPriviewViewHeight = oldh;
		
		
		// Both the new and the old width are reduced by the page margin before the pager sees them.
		super.onSizeChanged(multiPhotoSelectViewWidth - getPageMargin(), multiPhotoSelectViewHeight, multiPhotoPriviewViewWidth - getPageMargin(), multiPhotoPriviewViewHeight);		
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public final void setSwipeEnabled(boolean enable) {
		this.swipeEnabled = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// The exception is printed and false is returned, so the event goes on to the child views.
		try{
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
