/*
 * Runnable that handleStream posts when it receives a null stream. It reports status 2 to the
 * listener, if one is set, and no parsing takes place.
 */
package com.kt.beacon.network.request;

import android.content.Context;

final class NoStreamCallback implements Runnable {
    final ApiRequest request;
    private final Context context;

    NoStreamCallback(final ApiRequest request, final Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void run() {
        if (request.getListener() != null) {
            request.getListener().onResponse(context, 2, request);
        }
    }
}
