/*
 * Passes an entered email on to the activity's email-confirm step.
 */
package com.melrevik.wibeetalk.authentication;

final class EmailInputCallback implements EmailEnteredCallback {
    final DontalkAccountManageActivity activity;

    EmailInputCallback(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onMessage(String email) {
        // Null or empty input is dropped, so the confirm screen never opens without an address.
        if (email != null && !email.isEmpty()) {
            DontalkAccountManageActivity.showEmailConfirm(this.activity, email);
        }
    }
}
