/*
 * Reloads the sub-account list on the profile activity when a request reports allOk, and does
 * nothing if the result is false or the activity is destroyed.
 */
package com.melrevik.wibeetalk;

final class MyProfileRefreshCallback implements BooleanCallback {

    @Override
    public final void onResult(boolean allOk) {
        if (activity.destroyed) {
            return;
        }

        if (allOk) {
            activity.updateSubAccounts();
        }
    }

    final MyProfileFragmentActivity activity;

    MyProfileRefreshCallback(MyProfileFragmentActivity activity) {
        super();

        this.activity = activity;
    }
}
