/*
 * Click handler that opens the lock screen from its settings screen, passing mode 2 for
 * LockScreenActivity to read.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class LockScreenLaunchClickListener implements View.OnClickListener {

  final LockScreenSettingActivity activity;

  LockScreenLaunchClickListener(LockScreenSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, LockScreenActivity.class);
    // SINGLE_TOP stops a lock screen that is already on top from being stacked again.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("mode", 2);
    activity.startActivity(intent);
  }
}
