package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.EmailEnteredCallback;

/**
 * Forwards each received message string to the manage fragment unchanged.
 */
final class TokenCallback implements EmailEnteredCallback {
    final WibeeAccountManageFragment fragment;

    TokenCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String message) {
        this.fragment.showSignUpEmailConfirm(message);
    }
}
