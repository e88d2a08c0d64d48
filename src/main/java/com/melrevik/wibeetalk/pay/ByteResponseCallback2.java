/*
 * Receives raw HTTP responses and routes them to a GsonResponseHandler. Empty bodies and transport
 * errors go straight to onFailure. Non-empty bodies are decoded and parsed by a ByteDecodeTask2
 * run on ApiClient's executor.
 */
package com.melrevik.wibeetalk.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import com.melrevik.api.ApiClient;
import com.melrevik.api.GsonResponseHandler;

final class ByteResponseCallback2 extends AsyncHttpResponseHandler {
    final PayManager manager;
    final GsonResponseHandler callback;
    /**
     * Read by ByteDecodeTask2 to choose between decryption and plain Base64 decoding; fixed at 0
     * here.
     */
    final int mode = 0;

    ByteResponseCallback2(PayManager payManager, GsonResponseHandler pVar) {
        this.manager = payManager;
        this.callback = pVar;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            if (this.callback != null) {
                this.callback.onFailure(null, (String) null);
            }
        } else {
            new ByteDecodeTask2(this).executeOnExecutor(ApiClient.executor, new byte[][]{bArr});
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable th) {
        if (this.callback != null) {
            this.callback.onFailure(th, (String) null);
        }
    }
}
