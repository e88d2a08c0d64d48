/*
 * Offline path for requestPopup. ApiClient posts it to the main looper; it shows the short
 * network-error toast, then reports false with null data to the callback when one is set.
 */
package com.melrevik.api;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class NetworkErrorNotifier implements Runnable {
    final ApiClient api;
    final Context context;
    final Callback callback;

    NetworkErrorNotifier(ApiClient api, Context c, Callback callback) {
        this.api = api;
        context = c;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtil.showWithDuration(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
