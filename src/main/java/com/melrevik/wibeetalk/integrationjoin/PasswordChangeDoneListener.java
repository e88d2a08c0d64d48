/*
 * When a password change finishes, this pops the top entry of the fragment manager's back stack.
 * It then reports true to the fragment's listener, if one is set.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.PasswordChangeFinishedCallback;

final class PasswordChangeDoneListener implements PasswordChangeFinishedCallback {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeDoneListener(WibeePasswordChangeFragment fragment) {
        super();
        this.passwordFragment = fragment;
    }

    public final void onFinished() {
        this.passwordFragment.getFragmentManager().popBackStack();
        if (this.passwordFragment.listener != null) {
            this.passwordFragment.listener.onResult(true);
        }
    }
}
