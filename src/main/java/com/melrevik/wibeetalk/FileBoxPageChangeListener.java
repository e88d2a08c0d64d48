/*
 * Keeps the file box tab strip in step with the view pager. It recenters and recolors tabs on
 * selection, moves or resets the indicator, and refreshes the selected page's footer. The flag
 * `adjacentTabSwitch` decides whether the indicator follows scrolling or is set directly.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melrevik.wibeetalk.fragments.FileBoxPageFragment;

final class FileBoxPageChangeListener implements ViewPager.OnPageChangeListener {
   
   final DontalkFileBoxActivity activity;
   
   FileBoxPageChangeListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageSelected(int position) {
      activity.centerCurrentTab();
      activity.updateTabColors();

      // While swiping between neighboring tabs, `onPageScrolled` already slides the indicator.
      // Otherwise it is placed directly.
      if (!activity.adjacentTabSwitch)
         activity.updateIndicator();

      // While busy, the page data is not refreshed and the footer is not updated.
      if (activity.busy) {
         return;
      }

      if (activity.viewPager != null) {
         activity.pageAdapter.notifyDataSetChanged();
      }

      // The fragment may not exist yet, in which case the footer refresh is skipped.
      Fragment frament = activity.pageAdapter.getFragment(position);

      if (frament == null) {
         return;
      }

      ((FileBoxPageFragment) frament).refreshFooterState();
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
      if (activity.adjacentTabSwitch)
         activity.moveIndicator(position, positionOffset);
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      // State 0 is the pager's idle state. The flag is reset here so the next swipe animates the
      // indicator, and the tabs and adapter are resynced.
      if (state == 0) {
         activity.adjacentTabSwitch = true;
         activity.centerCurrentTab();
         activity.updateIndicator();
         if (activity.pageAdapter != null) {
            activity.pageAdapter.notifyDataSetChanged();
         }
      }
   }
}
