/*
 * Runnable posted only after parse and getData have both returned, so by the time it runs
 * getResponse on the request already holds the parsed data. It does nothing if the request has no
 * listener.
 */
package com.kt.beacon.network.request;

import android.content.Context;

/**
 * Delivers a successfully parsed response (status 1) to the request's listener.
 */

final class SuccessCallback implements Runnable {
    final ApiRequest request;
    private final Context context;

    SuccessCallback(final ApiRequest request, final Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void run() {
        if (request.getListener() != null) {
            request.getListener().onResponse(context, 1, request);
        }
    }
}
