/*
 * Result callback that only sets result code 0 (RESULT_CANCELED) on the BioAuthActivity and,
 * unlike the other listeners here, leaves it open.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class ActivityResultOnlyListener implements DeviceUtils.ResultCallback {
    final BioAuthActivity activity;

    ActivityResultOnlyListener(BioAuthActivity bioAuthActivity) {
        this.activity = bioAuthActivity;
    }

    @Override
    public final void onResult(int whichButton) {
        this.activity.setResult(0);
    }
}
