/*
 * Starts the held intent and then finishes MainActivity, so the launch screen is replaced by the
 * target screen.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

final class StartActivityRunnable implements Runnable {

  final MainActivity activity;
  final Intent intent;

  StartActivityRunnable(MainActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void run() {
    activity.startActivity(intent);
    activity.finish();
  }
}
