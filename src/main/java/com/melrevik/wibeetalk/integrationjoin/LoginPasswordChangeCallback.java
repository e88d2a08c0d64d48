/*
 * Closes the password-change screen that was opened from the login screen once it reports a
 * result, whether or not the password changed.
 */
package com.melrevik.wibeetalk.integrationjoin;

final class LoginPasswordChangeCallback implements PasswordResultCallback {
    final LoginClickListener listener;

    LoginPasswordChangeCallback(LoginClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean changed) {
        if(this.listener.fragment.viewDestroyed) {
            return;
        }

        // The screen is found by the tag LoginClickListener gave it. If it is already gone,
        // nothing is popped.
        if(this.listener.fragment.getFragmentManager().findFragmentByTag("WibeePasswordChangeFragment") != null) {
            this.listener.fragment.getFragmentManager().findFragmentByTag("WibeePasswordChangeFragment").getFragmentManager().popBackStack();
        }
    }
}
