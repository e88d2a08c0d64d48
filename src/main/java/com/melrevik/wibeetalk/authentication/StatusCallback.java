/*
 * Passes the email and result from the email confirm step straight to the certification screen
 * through showEmailCerti, with no destroyed check.
 */
package com.melrevik.wibeetalk.authentication;

final class StatusCallback implements ConfirmResultListener {
    final DontalkAccountManageActivity activity;

    StatusCallback(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onResult(String email, int result) {
        DontalkAccountManageActivity.showEmailCerti(this.activity, email, result);
    }
}
