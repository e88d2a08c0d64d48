/*
 * Cancels the one-time receive screen. Unless the activity is already destroyed, it returns result
 * code 0 (Activity.RESULT_CANCELED) to the caller and finishes.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;

final class OneTimeCancelListener implements View.OnClickListener {

    final PayReceiveOneTimeActivity activity;

    OneTimeCancelListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PayReceiveOneTimeActivity.isDestroyed(this.activity)) {
            return;
        }
        this.activity.setResult(0);
        this.activity.finish();
    }
}
