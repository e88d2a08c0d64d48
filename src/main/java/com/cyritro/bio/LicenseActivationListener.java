/*
 * Waits for license activation and continues to enrollment only when the result is 176.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;

final class LicenseActivationListener implements ActivateLicenseListener {
    final BioAuthManager owner;

    LicenseActivationListener(BioAuthManager parent) {
        owner = parent;
    }

    @Override
    public final void onFinished(int result) {
        // Any other result ends the flow with no callback.
        if (result == 176)
            owner.launchEnrollment();
    }
}
