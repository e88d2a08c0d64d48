/*
 * Decodes an HTTP response body off the main thread and passes the parsed object to the owning
 * callback's GsonResponseHandler. The body is read as a string, decoded according to the owner's
 * mode, and then parsed. The result is delivered on the main thread in onPostExecute, where a null
 * result counts as a failure.
 */
package com.melrevik.wibeetalk.pay;

import android.os.AsyncTask;
import android.util.Base64;

final class ByteDecodeTask2 extends AsyncTask<byte[], Void, Object> {
    final ByteResponseCallback2 handler;

    ByteDecodeTask2(ByteResponseCallback2 byteResponseCallback2) {
        this.handler = byteResponseCallback2;
    }

    @Override
    protected final Object doInBackground(byte[]... objArr) {
        return decode(objArr);
    }

    /**
     * Only the first array element is used. If decoding or parsing throws, the raw bytes are
     * re-read as EUC-KR and parsed once more; a second failure yields null.
     */
    private Object decode(byte[]... bArr) {
        Object result = null;
        String str2 = null;
        byte[] bArr2 = bArr[0];
        String str3 = new String(bArr2);
        try {
            // mode 1: encrypted body, falling back to plain Base64 in EUC-KR
            if (this.handler.mode == 1) {
                str2 = PayCrypto.decryptAes(str3, PayManager.getSecretKey(this.handler.manager));
                if (str2.length() == 0) {
                    String str4 = new String(Base64.decode(str3.getBytes(), 0));
                    str2 = new String(str4.getBytes(), "EUC-KR");
                }
            } else {
                str2 = new String(Base64.decode(str3.getBytes(), 0));
            }
            // With no callback the result stays null and nothing is reported.
            if (this.handler.callback != null) {
                // responses carrying H_RETURN_CD are parsed as received
                if (str3.contains("H_RETURN_CD")) {
                    result = this.handler.callback.parseResponse(str3);
                } else {
                    result = this.handler.callback.parseResponse(str2);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (this.handler.callback != null) {
                    str2 = new String(bArr2, "EUC-KR");
                    result = this.handler.callback.parseResponse(str2);
                }
                return result;
            } catch (Exception e2) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A null result, from a failed parse or from a parser that returns null, is reported as
        // onFailure with no throwable and no message.
        if (obj != null) {
            if (this.handler.callback != null) {
                this.handler.callback.onResponse(obj);
            }
        } else if (this.handler.callback != null) {
            this.handler.callback.onFailure(null, (String) null);
        }
    }
}
