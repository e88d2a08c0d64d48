/*
 * Finishes DontalkAccountManageActivity when the account flow reports it is done, without setting
 * a result or checking the destroyed flag.
 */
package com.melrevik.wibeetalk.authentication;

final class ActivityExitListener implements AccountDoneCallback {
    final DontalkAccountManageActivity activity;

    ActivityExitListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onDone() {
        this.activity.finish();
    }
}
