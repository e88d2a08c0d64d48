/*
 * Trust manager that accepts a server chain when its first certificate is currently within its
 * validity dates, turning any failure into CertificateException. Client chains are accepted as
 * given, and no accepted issuers are reported.
 */
package com.melrevik.wibeetalk.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 서버 인증서의 유효기간만 확인하는 X509TrustManager
 */
final class CertValidityTrustManager implements X509TrustManager {

	final SslUtility owner;

	CertValidityTrustManager(final SslUtility owner) {
		this.owner = owner;
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
		new StringBuilder("getSocketFactory.checkClientTrusted.chain = ").append(chain);
	}

	public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		new StringBuilder("getSocketFactory.checkServerTrusted.chain = ").append(chain);

		// An empty or null chain makes chain[0] throw inside this try, which is caught and
		// rethrown as CertificateException, so the handshake fails.
		try {
			chain[0].checkValidity();
		} catch (final Exception e) {
			throw new CertificateException(e.toString());
		}
	}
}
