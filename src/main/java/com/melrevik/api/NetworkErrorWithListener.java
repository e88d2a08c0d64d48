/*
 * Shows the short network-error toast and then reports a failure with a null error and message.
 * postCallback posts it through a Handler, so both steps run on that Handler's thread.
 */
package com.melrevik.api;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class NetworkErrorWithListener implements Runnable {
    final ApiClient api;
    final Context context;
    final GsonResponseHandler callback;

    NetworkErrorWithListener(ApiClient api, Context c, GsonResponseHandler rh) {
        this.api = api;
        context = c;
        callback = rh;
    }

    @Override
    public final void run() {
        ToastUtil.showWithDuration(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
        if (callback != null) {
            callback.onFailure((Throwable)null, (String)null);
        }
    }
}
