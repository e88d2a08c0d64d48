/*
 * Click handler that closes SignOutActivity unless Global.canClick refuses or a sign-out is in
 * progress.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SignOutCloseClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    SignOutCloseClickListener(SignOutActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(!Global.canClick()) {
            return;
        }

        // SignOutResultCallback clears signingOut on failure, which makes closing possible again.
        if(this.activity.signingOut) {
            return;
        }

        this.activity.finish();
    }
}
