/*
 * Closes the app once the notice alert is acknowledged, whatever the result: it finishes all
 * activities in the affinity, then exits the process.
 */
package com.melrevik.wibeetalk;

import com.cyritro.smart.counseling.common.DeviceUtils.ResultCallback;

final class TerminateNoticeDismissCallback implements ResultCallback {

  final TerminateResponseCallback activity;

  TerminateNoticeDismissCallback(TerminateResponseCallback activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(int result) {
    android.support.v4.app.ActivityCompat.finishAffinity(activity.activity);
    System.exit(0);
  }
}
