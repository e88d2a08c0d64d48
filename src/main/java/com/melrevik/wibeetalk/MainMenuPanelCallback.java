/*
 * Adjusts the bottom padding of the main menu's fragments as a panel is shown, hidden or reset.
 * Each fragment getter is checked for null, so a fragment that is not yet created is skipped.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ViewStateListener;

final class MainMenuPanelCallback implements ViewStateListener {

  final MainMenuActivity activity;

  MainMenuPanelCallback(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onShow() {
    if (activity.getFriendsFragment() != null) {
      activity.getFriendsFragment().hideBottomPadding();
    }
    if (activity.getChattingFragment() != null) {
      activity.getChattingFragment().removeBottomPadding();
    }
    // The club list fragment only loses padding here. onHide does not add it back.
    if (activity.getMoimListFragment() != null) {
      activity.getMoimListFragment().disableBottomPadding();
    }
  }

  /**
   * Restores padding for the friends and chats fragments only.
   */
  @Override
  public final void onHide() {
    if (activity.getFriendsFragment() != null) {
      activity.getFriendsFragment().showBottomPadding();
    }
    if (activity.getChattingFragment() != null) {
      activity.getChattingFragment().addBottomPadding();
    }
  }

  /**
   * After invalidating preferences, this runs the same three padding removals as onShow.
   */
  @Override
  public final void onReset() {
    // Cached preferences are invalidated before the fragments drop their bottom padding.
    PreferenceStore.getInstance().invalidate();
    if (activity.getFriendsFragment() != null) {
      activity.getFriendsFragment().hideBottomPadding();
    }
    if (activity.getChattingFragment() != null) {
      activity.getChattingFragment().removeBottomPadding();
    }
    if (activity.getMoimListFragment() != null) {
      activity.getMoimListFragment().disableBottomPadding();
    }
  }
}
