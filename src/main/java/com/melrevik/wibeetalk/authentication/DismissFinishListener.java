/*
 * When the sign-up result dialog closes, however it is closed, sets RESULT_OK on the hosting
 * activity and finishes it, reaching the activity through the callback's parent.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
    final RegisterSignUpResultCallback callback;

    DismissFinishListener(RegisterSignUpResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish so that RESULT_OK is what the caller receives.
        this.callback.parent.activity.setResult(Activity.RESULT_OK);
        this.callback.parent.activity.finish();
    }
}
