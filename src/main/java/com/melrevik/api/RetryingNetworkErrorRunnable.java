/*
 * Shows the network-error toast on the given context and then, when a callback is set, reports
 * onFailure to it with no throwable or body.
 */
package com.melrevik.api;

import android.content.Context;

import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class RetryingNetworkErrorRunnable implements Runnable {
    final ApiClient api;
    final Context context;
    final GsonResponseHandler callback;

    RetryingNetworkErrorRunnable(ApiClient api, Context context, GsonResponseHandler callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The final argument is passed to ToastUtil as the duration.
        ToastUtil.showWithDuration(this.context, this.context.getString(R.string.network_error), 0);
        if (this.callback != null) {
            this.callback.onFailure((Throwable)null, (byte[])null);
        }

    }
}
