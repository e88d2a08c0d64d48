/*
 * Receives the outcome of an HttpRequestThread on that worker thread, with headers null when no
 * tracked header was present.
 */
package com.ellazo.android.fido.rpsdk;

import java.util.Hashtable;

import javax.security.cert.X509Certificate;

public interface ResponseCallback {
    void onError(String errorStr);
    void onResultWithCertificate(String resultDataStr, X509Certificate cert, Hashtable headers);
    void onResult(String resultDataStr, Hashtable headers);
}
