/*
 * A ViewPager whose swipe paging can be turned off. When swipeEnabled is false it neither
 * intercepts nor consumes touches, so pages change only through setCurrentItem. setSwipeEnabled,
 * enableSwipe and disableSwipe all write the same flag.
 */
package com.melrevik.wibeetalk.tools;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager
  extends ViewPager
{
  private boolean swipeEnabled = true;
  
  public CustomViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public CustomViewPager(Activity activity)
  {
    super(activity);
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (swipeEnabled) {
      return super.onTouchEvent(event);
    }
    // Returning false leaves the event unconsumed, so no drag happens.
    return false;
  }
  
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // multi-touch gestures are always intercepted
    if(event.getPointerCount() > 1) {
    	// Returning true here takes the gesture from the children even when swiping is off. After
    	// that, onTouchEvent returns false while the flag is false.
    	return true;
    }
    
    if(swipeEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    // Not intercepting lets children receive every touch while swiping is disabled.
    return false;
  }
  
  public final void setSwipeEnabled(boolean swipeEnabled) {
	  this.swipeEnabled = swipeEnabled;
  }
  
  public final boolean isSwipeEnabled() {
	  return this.swipeEnabled;
  }
  
  @Override
  public final void setCurrentItem(int item)
  {
    super.setCurrentItem(item);
  }
  
  @Override
  protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y)
  {
    return super.canScroll(v, checkV, dx, x, y);
  }
    
  public final void disableSwipe() {
    this.swipeEnabled = false;
  }
  
  public final void enableSwipe() {
    this.swipeEnabled = true;
  }
}
