/*
 * Prompt action that finishes PayBioAuthControlActivity. It does nothing if isDestroyed reports
 * that the activity has already been destroyed.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ControlBackCallback implements SimpleActionCallback {
    final PayBioAuthControlActivity activity;

    ControlBackCallback(PayBioAuthControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
            return;
        }
        this.activity.finish();
    }
}
