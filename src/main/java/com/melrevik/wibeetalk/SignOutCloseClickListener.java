/*
 * Close handler for the sign-out screen that finishes the activity.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SignOutCloseClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    SignOutCloseClickListener(SignOutActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onClick(View arg2) {
        if(!Global.canClick()) {
            return;
        }

        // Closing is blocked while a sign-out request is in flight; SignOutResultCallback clears
        // the flag on failure.
        if(this.activity.signingOut) {
            return;
        }

        this.activity.finish();
    }
}
