/*
 * Forwards an entered email message to the account-manage fragment, which opens its email
 * confirmation screen with that message and the fixed argument 2.
 */
package com.melrevik.wibeetalk.authentication;

final class ManageInputCallback
        implements EmailEnteredCallback {

    final DontalkAccountManageFragment fragment;

    ManageInputCallback(DontalkAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String msg) {
        DontalkAccountManageFragment.showEmailConfirmFragment(this.fragment, msg, 2);
    }

}
