/*
 * Passes the result code of a confirmation step to the password change fragment, which shows email
 * certification for that code; the string value is ignored.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.ConfirmResultListener;

final class PasswordStepListener implements ConfirmResultListener {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordStepListener(WibeePasswordChangeFragment fragment) {
        super();
        this.passwordFragment = fragment;
    }

    public final void onResult(String value, int result) {
        WibeePasswordChangeFragment.showEmailCertification(this.passwordFragment, result);
    }
}
