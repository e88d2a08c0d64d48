/*
 * Ends the resend request: unless the activity is destroyed, it dismisses the mismatch dialog, if
 * any, and hides the progress view, whether or not the request succeeded.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;

final class ReceiveRetryDoneCallback implements ResultCallback {
    final ReceiveMismatchCallback parent;
    ReceiveRetryDoneCallback(ReceiveMismatchCallback p) { parent = p; }

    @Override
    public void onResult(boolean success) {
        if (parent.parent.parent.parent.activity.destroyed) return;

        if (parent.dialog != null) {
            parent.dialog.dismiss();
        }

        parent.parent.parent.parent.activity.progressView.setVisibility(View.GONE);
    }
}
