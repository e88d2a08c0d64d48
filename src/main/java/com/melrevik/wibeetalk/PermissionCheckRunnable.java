/*
 * Finishes MainActivity when run, unless the helper reports that the permission activity is on
 * top, in which case MainActivity stays open.
 */
package com.melrevik.wibeetalk;

import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class PermissionCheckRunnable implements Runnable {

  final MainActivity activity;

  PermissionCheckRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    PermissionHelper.getInstance();
    if (PermissionHelper.isPermissionActivityTop(activity)) {
      return;
    }
    activity.finish();
  }
}
