/*
 * Result callback that sets result code 0 (RESULT_CANCELED) on the BioAuthActivity before
 * finishing it, so the caller receives the cancellation.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class ActivityResultFinishListener implements DeviceUtils.ResultCallback {
    final BioAuthActivity activity;

    ActivityResultFinishListener(BioAuthActivity bioAuthActivity) {
        this.activity = bioAuthActivity;
    }

    @Override
    public final void onResult(int whichButton) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
