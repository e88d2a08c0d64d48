/*
 * Ends the app when an alert's callback fires, whatever the result code: it finishes every
 * activity in the task affinity, then exits the process.
 */
package com.melrevik.wibeetalk;

import com.cyritro.smart.counseling.common.DeviceUtils.ResultCallback;

final class ExitAppCallback implements ResultCallback {

  final MainActivity activity;

  ExitAppCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(int result) {
    android.support.v4.app.ActivityCompat.finishAffinity(activity);
    System.exit(0);
  }
}
