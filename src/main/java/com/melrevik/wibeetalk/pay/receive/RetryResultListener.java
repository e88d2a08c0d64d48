/*
 * Ends the retry that NotMatchedRetryListener.onCancel starts, once ChatManager's resend request
 * answers. If the activity is still alive, it dismisses the not-matched dialog, hides the progress
 * bar and posts pay_finish_all.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;

final class RetryResultListener implements ResultCallback {

    final NotMatchedRetryListener parentListener;

    RetryResultListener(NotMatchedRetryListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onResult(boolean success) {
        if (PayReceiveOneTimeActivity.isDestroyed(this.parentListener.receiveListener.activity)) {
            return;
        }
        // The success flag is never read, so a failed resend ends the pay flow the same way as a
        // successful one.
        if (this.parentListener.dialog != null) {
            this.parentListener.dialog.dismiss();
        }
        PayReceiveOneTimeActivity.getProgressBar(this.parentListener.receiveListener.activity).setVisibility(View.GONE);
        Global.postNoti(this.parentListener.receiveListener.activity.getApplicationContext(), "pay_finish_all");
    }
}
