/*
 * Answers a network-warning prompt on the launch screen.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.content.SharedPreferences;

final class NetworkWarningCallback implements ConfirmCallback {

  final MainActivity activity;
  final SharedPreferences pref;
  final Intent intent;

  NetworkWarningCallback(MainActivity activity, SharedPreferences pref,
      Intent intent) {
    this.activity = activity;
    this.pref = pref;
    this.intent = intent;
  }

  /**
   * Confirm sends the task to the back, runs the unlock hook and finishes, without starting the
   * next screen.
   */
  @Override
  public final void confirm() {
    activity.moveTaskToBack(true);
    MyApplication.onUnlock(activity.getApplicationContext());
    activity.finish();
  }

  @Override
  public final void onResult(boolean success) {
    // A true result stores true under the warning key. In either case the prepared intent is
    // started and this activity finishes.
    if (success) {
      pref.edit().putBoolean("aka_network_warnning", true).commit();
    }
    activity.startActivity(intent);
    activity.finish();
  }
}
