/*
 * Last step of a successful receive: once the receive-money message call returns, whatever its
 * outcome, it hides the progress view unless the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;

final class ReceiveDoneCallback implements ResultCallback {
    final PayReceiveRetryCallback parent;
    ReceiveDoneCallback(PayReceiveRetryCallback p) { parent = p; }

    @Override
    public void onResult(boolean success) {
        if (parent.parent.parent.activity.destroyed) return;
        parent.parent.parent.activity.progressView.setVisibility(View.GONE);
    }
}
