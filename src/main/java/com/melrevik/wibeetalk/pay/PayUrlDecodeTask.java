package com.melrevik.wibeetalk.pay;

import android.os.AsyncTask;
import android.util.Base64;

/**
 * Decodes a response body and parses it in the background, then delivers the result on the main
 * thread.
 */
final class PayUrlDecodeTask extends AsyncTask<byte[], Void, Object> {
    final PayUrlResponseCallback handler;

    PayUrlDecodeTask(PayUrlResponseCallback responseCallback) {
        this.handler = responseCallback;
    }

    @Override
    protected final Object doInBackground(byte[]... bodies) {
        return decode(bodies);
    }

    private Object decode(byte[]... bodies) {
        Object result = null;
        String decoded = null;
        byte[] body = bodies[0];
        // Uses the platform default charset; the byte array is kept for the EUC-KR retry below.
        String bodyText = new String(body);
        try {
            // mode 1: encrypted body, falling back to plain Base64 in EUC-KR
            if (this.handler.mode == 1) {
                decoded = PayCrypto.decryptAes(bodyText, PayManager.getSecretKey(this.handler.manager));
                // An empty decrypt result is treated as not encrypted.
                if (decoded.length() == 0) {
                    byte[] base64Bytes = Base64.decode(bodyText.getBytes(), Base64.DEFAULT);
                    decoded = new String(base64Bytes, "EUC-KR");
                }
            } else {
                decoded = new String(Base64.decode(bodyText.getBytes(), Base64.DEFAULT));
            }
            if (this.handler.callback != null) {
                // responses carrying H_RETURN_CD are parsed as received
                if (bodyText.contains("H_RETURN_CD")) {
                    // The parser gets the undecoded text, so such bodies must already be readable
                    // as sent.
                    result = this.handler.callback.parseResponse(bodyText);
                } else {
                    result = this.handler.callback.parseResponse(decoded);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // If decoding or parsing fails, the raw bytes are read as EUC-KR and parsed again as a
            // last try.
            try {
                if (this.handler.callback != null) {
                    decoded = new String(body, "EUC-KR");
                    result = this.handler.callback.parseResponse(decoded);
                }
                return result;
            } catch (Exception e2) {
                e.printStackTrace();
                // Returning null makes onPostExecute report a failure.
                return null;
            }
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A null result, whether from parsing or from a missing callback, becomes a failure call.
        if (obj != null) {
            if (this.handler.callback != null) {
                this.handler.callback.onResponse(obj);
            }
        } else if (this.handler.callback != null) {
            this.handler.callback.onFailure(null, (String) null);
        }
    }
}
