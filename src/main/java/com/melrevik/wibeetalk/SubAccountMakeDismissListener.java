/*
 * Closing the success dialog sets RESULT_OK on the sub-account activity and finishes it, so the
 * screen that started it receives a success result.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.DialogInterface;

final class SubAccountMakeDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // setResult has to come before finish for the result to reach the calling activity.
        callback.listener.activity.setResult(Activity.RESULT_OK);
        callback.listener.activity.finish();
    }

    final SubAccountMakeCallback callback;

    SubAccountMakeDismissListener(SubAccountMakeCallback callback) {
        super();

        this.callback = callback;
    }
}
