package com.melrevik.wibeetalk.pay;

import com.melrevik.api.ApiClient;

/**
 * Receives the raw response bytes and hands decoding to a background task; mode picks the decoding
 * path.
 */
final class ByteResponseCallback1 extends com.d.a.a.g {
    final PayManager manager;
    final com.d.a.a.p callback;
    final int mode;

    ByteResponseCallback1(PayManager payManager, com.d.a.a.p pVar, int i) {
        this.manager = payManager;
        this.callback = pVar;
        this.mode = i;
    }

    @Override
    public final void a(byte[] bArr) {
        // An empty or missing body is reported as a failure without decoding.
        if (bArr == null || bArr.length == 0) {
            if (this.callback != null) {
                this.callback.a(null, null);
            }
        } else {
            // Decoding and parsing run on the shared executor, off the caller's thread.
            new ByteDecodeTask1(this).executeOnExecutor(ApiClient.executor, new byte[][]{bArr});
        }
    }

    @Override
    public final void a(Throwable th) {
        if (this.callback != null) {
            this.callback.a(th, null);
        }
    }
}
