/*
 * Turns an account result into the activity's result code and closes the activity, unless it was
 * already destroyed.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;

final class ActivityResultListener implements AccountResultCallback {
    final DontalkAccountManageActivity activity;

    ActivityResultListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onResult(boolean result) {
        if (!this.activity.destroyed) {
            if (result) {
                this.activity.setResult(Activity.RESULT_OK);
            } else {
                // 0 is Activity.RESULT_CANCELED, so a false result tells the caller the action did
                // not succeed.
                this.activity.setResult(0);
            }
            this.activity.finish();
        }
    }
}
