/*
 * Dialog result callback that closes the given BioAuthActivity, ignoring the pressed button and
 * setting no result code.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class ActivityFinishListener implements DeviceUtils.ResultCallback {
    final BioAuthActivity activity;

    ActivityFinishListener(BioAuthActivity bioAuthActivity) {
        this.activity = bioAuthActivity;
    }

    @Override
    public final void onResult(int whichButton) {
        this.activity.finish();
    }
}
