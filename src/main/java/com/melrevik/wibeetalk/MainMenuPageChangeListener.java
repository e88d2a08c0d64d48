package com.melrevik.wibeetalk;

import android.os.Handler;

import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MainMenuPageChangeListener implements android.support.v4.view.ar {

  final MainMenuActivity activity;

  MainMenuPageChangeListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void b(int state) {
    // State 0 means the pager is idle; the indicator snaps to the current page.
    if (state == 0) {
      activity.moveIndicator(activity.viewPager.b(), 0.0f);
      Global.hideSoftKeyboard(activity);
    }
    // Sync is requested on every scroll state change while the flag is off.
    if (!PreferenceStore.getInstance()
        .getAutoRegFriendFlag2(activity.getApplicationContext())) {
      activity.requestSync();
    }
  }

  @Override
  public final void a(int position, float offset) {
    activity.moveIndicator(position, offset);
  }

  @Override
  public final void a(int tabIndex) {
    // The tab index is saved off the main thread.
    new MainPositionSaveTask(this, tabIndex).execute(new Void[0]);
    activity.updateTabSelection();
    activity.updateBannerVisibility();
    if (tabIndex == MainMenuActivity.CLUB_TAB) {
      UserManager.getInstance().getMyInfo().getIdType();
      MoimCache.getInstance();
      // Club sync runs only when the cache allows it for this user, posted to run after this
      // callback.
      if (MoimCache.canUseIdTypeNone(activity)) {
        new Handler().post(new MoimSyncTask(this));
      }
    }
  }
}
