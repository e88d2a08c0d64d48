/*
 * Takes the chosen biometric type and moves PayBioAuthControlActivity forward: it stores the type
 * as authMode, sets flowState to 1 and calls dispatchStep.
 */
package com.melrevik.wibeetalk.pay.bioauth;

final class ControlStateCallback implements BioAuthTypeListener {
    final PayBioAuthControlActivity activity;

    ControlStateCallback(PayBioAuthControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTypeSelected(int authType) {
        if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
            return;
        }
        this.activity.authMode = authType;
        // Both fields are set before dispatchStep runs, so the step it dispatches sees the new
        // type and state.
        this.activity.flowState = 1;
        this.activity.dispatchStep();
    }
}
