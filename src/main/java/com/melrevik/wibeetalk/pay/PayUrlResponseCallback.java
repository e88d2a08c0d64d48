package com.melrevik.wibeetalk.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import com.melrevik.api.ApiClient;
import com.melrevik.api.GsonResponseHandler;

/**
 * Receives the raw response bytes and hands decoding to a background task; mode picks the decoding
 * path.
 */
final class PayUrlResponseCallback extends AsyncHttpResponseHandler {
    final PayManager manager;
    final GsonResponseHandler callback;
    final int mode;

    PayUrlResponseCallback(PayManager payManager, GsonResponseHandler callback, int mode) {
        this.manager = payManager;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // An empty or missing body is reported as a failure without decoding.
        if (body == null || body.length == 0) {
            if (this.callback != null) {
                this.callback.onFailure(null, (String) null);
            }
        } else {
            // Decoding and parsing run on the shared executor, off the caller's thread.
            new PayUrlDecodeTask(this).executeOnExecutor(ApiClient.executor, new byte[][]{body});
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable th) {
        if (this.callback != null) {
            this.callback.onFailure(th, (String) null);
        }
    }
}
