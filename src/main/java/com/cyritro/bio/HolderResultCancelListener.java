/*
 * Result callback that reaches the activity through the held AuthResultCallback's activity field,
 * then sets result code 0 (RESULT_CANCELED) and finishes it.
 */
package com.cyritro.bio;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class HolderResultCancelListener implements DeviceUtils.ResultCallback {
    final AuthResultCallback callback;

    HolderResultCancelListener(AuthResultCallback authResultCallback) {
        this.callback = authResultCallback;
    }

    @Override
    public final void onResult(int whichButton) {
        this.callback.activity.setResult(0);
        this.callback.activity.finish();
    }
}
