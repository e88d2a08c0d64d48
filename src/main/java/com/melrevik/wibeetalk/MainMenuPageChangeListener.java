/*
 * Keeps MainMenuActivity's tab indicator, keyboard and per-tab work in step with its ViewPager.
 * Scroll offsets slide the indicator continuously; when scrolling settles it snaps to the current
 * page and the soft keyboard hides. Selecting a page saves its position in a background task,
 * refreshes tab and banner state, and on the club tab may post a sync.
 */
package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

import android.os.Handler;

import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MainMenuPageChangeListener implements ViewPager.OnPageChangeListener {

  final MainMenuActivity activity;

  MainMenuPageChangeListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // State 0 is ViewPager.SCROLL_STATE_IDLE, reached when a drag or settle has ended.
    if (state == 0) {
      activity.moveIndicator(activity.viewPager.getCurrentItem(), 0.0f);
      Global.hideSoftKeyboard(activity);
    }
    // Checked on every scroll state change, so while auto friend registration is off a sync is
    // requested several times per swipe.
    if (!PreferenceStore.getInstance()
        .isAutoRegFriendEnabled(activity.getApplicationContext())) {
      activity.requestSync();
    }
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
    activity.moveIndicator(position, offset);
  }

  @Override
  public final void onPageSelected(int tabIndex) {
    new MainPositionSaveTask(this, tabIndex).execute(new Void[0]);
    activity.updateTabSelection();
    activity.updateBannerVisibility();
    if (tabIndex == MainMenuActivity.CLUB_TAB) {
      UserManager.getInstance().getMyInfo().getIdType();
      MoimCache.getInstance();
      if (MoimCache.canUseIdTypeNone(activity)) {
        // Posting runs the sync on a later pass of this thread's looper, after the page-change
        // callback has returned.
        new Handler().post(new MoimSyncTask(this));
      }
    }
  }
}
