/*
 * Click handler that calls the settings activity's static toggle and passes the activity itself.
 * The toggle's behaviour is defined there.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class LockScreenSettingClickListener implements View.OnClickListener {

  final LockScreenSettingActivity activity;

  LockScreenSettingClickListener(LockScreenSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LockScreenSettingActivity.toggleLockScreen(activity);
  }
}
