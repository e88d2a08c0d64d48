/*
 * Updates the file box tab indicator once layout has run, then unregisters itself from the current
 * tab's view tree observer so it does not run on later layouts.
 */
package com.melrevik.wibeetalk;

import android.view.ViewTreeObserver;

final class FileBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   
   final DontalkFileBoxActivity activity;
   
   FileBoxLayoutListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGlobalLayout() {
      activity.updateIndicator();
      // Removal uses the tab child at the pager's current item, so it expects to be registered on
      // that same child's observer.
      activity.tabBarLayout.getChildAt(activity.viewPager.getCurrentItem()).getViewTreeObserver()
      .removeOnGlobalLayoutListener(this);
   }
}
