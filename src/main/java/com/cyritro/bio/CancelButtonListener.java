/*
 * Handles the cancel button. It stops the pending authentication through the activity's auth
 * manager, then returns a canceled result (0) and closes the activity.
 */
package com.cyritro.bio;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
    final BioAuthActivity activity;

    CancelButtonListener(BioAuthActivity bioAuthActivity) {
        this.activity = bioAuthActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.authManager.cancelAuthentication();
        this.activity.setResult(0);
        this.activity.finish();
    }
}
