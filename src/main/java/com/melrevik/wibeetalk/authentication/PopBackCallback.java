/*
 * When a password change reports that it has finished, pops the top entry off the account-manage
 * fragment's back stack.
 */
package com.melrevik.wibeetalk.authentication;

final class PopBackCallback
        implements PasswordChangeFinishedCallback {

    final DontalkAccountManageFragment fragment;

    PopBackCallback(DontalkAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        this.fragment.getFragmentManager().popBackStack();

    }

}
