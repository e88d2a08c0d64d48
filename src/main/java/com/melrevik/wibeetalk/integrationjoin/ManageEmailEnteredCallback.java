package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.EmailEnteredCallback;

/**
 * Passes the e-mail entered on the availability check on to the manage fragment unchanged.
 */
final class ManageEmailEnteredCallback implements EmailEnteredCallback {
    final WibeeAccountManageFragment fragment;

    ManageEmailEnteredCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String email) {
        this.fragment.showSignUpEmailConfirm(email);
    }
}
