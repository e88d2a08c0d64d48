/*
 * Alert result callback that closes the activity whichever button was pressed; whichButton is
 * ignored.
 */
package com.cyritro.mbank;

import com.cyritro.smart.counseling.common.util.ResultCallback;

final class FinishActivityCallback implements ResultCallback {
    final MBankActivity activity;

    FinishActivityCallback(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int whichButton) {
        activity.finish();
    }
}
