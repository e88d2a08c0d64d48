/*
 * Finishes DontalkAccountManageActivity when the account flow reports a cancel, without setting a
 * result or checking the destroyed flag.
 */
package com.melrevik.wibeetalk.authentication;

final class ActivityFinishListener implements AccountCancelCallback {
    final DontalkAccountManageActivity activity;

    ActivityFinishListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
