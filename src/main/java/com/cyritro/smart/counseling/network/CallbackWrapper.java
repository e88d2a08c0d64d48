/*
 * Sits between JsonRequestTask and the caller's listener: on every response it first dismisses the
 * client's loading dialog and hides its progress view, then forwards the service and result,
 * skipping a null listener.
 */
package com.cyritro.smart.counseling.network;

import com.cyritro.smart.counseling.common.http.ApiResult;
import com.cyritro.smart.counseling.common.http.ResponseListener;

final class CallbackWrapper implements ResponseListener {
    final ServiceClient client;
    private ResponseListener listener;

    public CallbackWrapper(ServiceClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String service, ApiResult result) {
        client.dismissDialog();
        client.hideView();

        if (this.listener != null)
            this.listener.onResponse(service, result);
    }
}
