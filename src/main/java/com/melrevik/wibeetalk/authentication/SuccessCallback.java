/*
 * Reacts to a password entry for the account-manage fragment: a null password is ignored, while
 * any other value pops the current back-stack entry and then opens the password change screen with
 * the argument 3.
 */
package com.melrevik.wibeetalk.authentication;

final class SuccessCallback
        implements PasswordEntryListener {

    final DontalkAccountManageFragment fragment;

    SuccessCallback(DontalkAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordEntered(String password) {
        if (password != null) {
            this.fragment.getFragmentManager().popBackStack();

            DontalkAccountManageFragment.showPasswordChangeFragment(this.fragment, 3);
        }
    }

}
