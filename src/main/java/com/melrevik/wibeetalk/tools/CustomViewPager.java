/*
 * ViewPager whose page swiping can be turned on and off with a flag. When swiping is off, touch
 * events are neither consumed nor intercepted for single-finger gestures. A gesture with more than
 * one pointer is always intercepted, whatever the flag. The enable and disable methods and
 * setSwipeEnabled all write the same flag.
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
  /**
   * Read by both touch methods on every event, so a change takes effect on the next event.
   */
  private boolean swipeEnabled = true;
  
  public CustomViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public CustomViewPager(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (swipeEnabled) {
      return super.onTouchEvent(paramMotionEvent);
    }
    // With swipe off the pager ignores the touch, so a multi-touch gesture it took in
    // onInterceptTouchEvent is not handled by the pager either.
    return false;
  }
  
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // multi-touch gestures are always intercepted
    if(paramMotionEvent.getPointerCount() > 1) {
    	// Returning true takes the gesture away from child views, even when swiping is disabled.
    	return true;
    }
    
    if(swipeEnabled) {
      return super.onInterceptTouchEvent(paramMotionEvent);
    }
    return false;
  }
  
  public final void setSwipeEnabled(boolean swipeEnabled) {
	  this.swipeEnabled = swipeEnabled;
  }
  
  public final boolean isSwipeEnabled() {
	  return this.swipeEnabled;
  }
  
  /**
   * Declared final so subclasses cannot change page selection. Behaviour is unchanged from
   * ViewPager.
   */
  @Override
  public final void setCurrentItem(int paramInt)
  {
    super.setCurrentItem(paramInt);
  }
  
  /**
   * Final and delegating, so child views keep ViewPager's normal scroll check.
   */
  @Override
  protected final boolean canScroll(View paramView, boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3)
  {
    return super.canScroll(paramView, paramBoolean, paramInt1, paramInt2, paramInt3);
  }
    
  /**
   * Same effect as setSwipeEnabled(false).
   */
  public final void disableSwipe() {
    this.swipeEnabled = false;
  }
  
  public final void enableSwipe() {
    this.swipeEnabled = true;
  }
}
