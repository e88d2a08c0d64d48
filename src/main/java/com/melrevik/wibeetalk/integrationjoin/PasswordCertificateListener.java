/*
 * Closes the email certification screens after sign-up verification returns. It pops the back
 * stack once for each of the two tagged fragments it still finds, then for result 1 reopens the
 * password change step with a null value.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.SignUpResultListener;

final class PasswordCertificateListener implements SignUpResultListener {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordCertificateListener(WibeePasswordChangeFragment fragment) {
        super();
        this.passwordFragment = fragment;
    }

    public final void onResult(String value, int result) {
        if (this.passwordFragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
            this.passwordFragment.getFragmentManager().popBackStack();
        }
        if (this.passwordFragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
            this.passwordFragment.getFragmentManager().popBackStack();
        }
        // Any other result only closes the screens.
        if (result == 1) {
            WibeePasswordChangeFragment.showPasswordChange(this.passwordFragment, null);
        }
    }
}
