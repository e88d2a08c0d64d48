/*
 * Runnable that handleStream posts when parsing throws. It reports status 0 to the request's
 * listener, or does nothing when no listener is set.
 */
package com.kt.beacon.network.request;

import android.content.Context;

final class FailureCallback implements Runnable {
    final ApiRequest request;
    private final Context context;

    FailureCallback(final ApiRequest request, final Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void run() {
        if (request.getListener() != null) {
            request.getListener().onResponse(context, 0, request);
        }
    }
}
