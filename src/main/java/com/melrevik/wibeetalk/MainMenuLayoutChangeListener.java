/*
 * Keeps the main menu's tab indicator aligned when the watched view's horizontal bounds change.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class MainMenuLayoutChangeListener implements View.OnLayoutChangeListener {

  final MainMenuActivity activity;

  MainMenuLayoutChangeListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLayoutChange(View v, int left, int top, int right,
      int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Late layout passes after the activity is destroyed are ignored.
    if (activity.isDestroyed || v == null) {
      return;
    }
    // A change only in top or bottom does nothing. The width is recomputed before moveIndicator,
    // so the indicator is placed on the current page at zero offset using the new width.
    if (left != oldLeft || right != oldRight) {
      activity.updateIndicatorWidth();
      activity.moveIndicator(activity.viewPager.getCurrentItem(), 0.0f);
    }
  }
}
