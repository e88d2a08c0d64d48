/*
 * Click handler that closes the lock-screen settings activity and does nothing else.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class LockScreenFinishClickListener implements View.OnClickListener {

  final LockScreenSettingActivity activity;

  LockScreenFinishClickListener(LockScreenSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
