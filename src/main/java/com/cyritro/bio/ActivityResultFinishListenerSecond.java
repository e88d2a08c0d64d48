/*
 * Ends the held BioAuthActivity on any DeviceUtils result: it records a canceled result (0) first
 * and then calls finish on it.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class ActivityResultFinishListenerSecond implements DeviceUtils.ResultCallback {
    final BioAuthActivity activity;

    ActivityResultFinishListenerSecond(BioAuthActivity bioAuthActivity) {
        this.activity = bioAuthActivity;
    }

    @Override
    public final void onResult(int i) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
