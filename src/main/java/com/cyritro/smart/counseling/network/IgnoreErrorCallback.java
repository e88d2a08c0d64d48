package com.cyritro.smart.counseling.network;

import com.cyritro.smart.counseling.common.util.ResultCallback;

final class IgnoreErrorCallback implements ResultCallback {
    final ServiceClient client;

    IgnoreErrorCallback(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void onResult(int result) {
        // No request was sent, so the loading dialog or progress view it showed goes here.
        client.dismissDialog();
        client.hideView();
    }
}
