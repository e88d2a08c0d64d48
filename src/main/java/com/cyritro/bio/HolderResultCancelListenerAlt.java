/*
 * Reaches the activity through the given AuthResultCallback's activity field. On any DeviceUtils
 * result, it records a canceled result (0) and closes that activity.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class HolderResultCancelListenerAlt implements DeviceUtils.ResultCallback {
    final AuthResultCallback activity;

    HolderResultCancelListenerAlt(AuthResultCallback authResultCallback) {
        this.activity = authResultCallback;
    }

    @Override
    public final void onResult(int i) {
        this.activity.activity.setResult(0);
        this.activity.activity.finish();
    }
}
