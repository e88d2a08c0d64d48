/*
 * Shows a network-error toast in the given context and then reports a failure, with no throwable
 * and no message, to the callback.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.MessageToaster;
import com.melrevik.api.GsonResponseHandler;

final class NetworkErrorRunnable implements Runnable {
    final PayManager manager;
    final Context context;
    final GsonResponseHandler callback;

    NetworkErrorRunnable(PayManager payManager, Context context, GsonResponseHandler callback) {
        this.manager = payManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MessageToaster.showWithDuration(this.context, this.context.getString(R.string.network_error), 0);
        // A null callback only skips the failure report; the toast is still shown.
        if (this.callback != null) {
            this.callback.onFailure(null, (String) null);
        }
    }
}
