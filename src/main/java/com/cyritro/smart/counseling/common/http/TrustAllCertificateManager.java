/*
 * X509TrustManager whose check methods return without throwing and which reports null as its
 * accepted issuers.
 */
package com.cyritro.smart.counseling.common.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllCertificateManager implements X509TrustManager {
    final HttpRequester requester;

    TrustAllCertificateManager(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] cert, final String authType) {
    }


    /**
     * Returning normally is how a trust manager signals acceptance, so any server chain and auth
     * type pass.
     */
    @Override
    public final void checkServerTrusted(final X509Certificate[] cert, final String authType) {
    }


    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
