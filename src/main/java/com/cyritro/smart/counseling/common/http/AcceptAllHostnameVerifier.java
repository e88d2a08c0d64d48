/*
 * Hostname verifier that JsonRequestTask installs as the process default when trust-all is
 * enabled. verify forwards every check to the default verifier that was in place when this class
 * was first loaded. The result therefore matches that default verifier's decision.
 */
package com.cyritro.smart.counseling.common.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final HttpRequester requester;

    AcceptAllHostnameVerifier(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public final boolean verify(String hostName, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostName, sslSession);
    }
}
