/*
 * Keeps one process-wide instance holding a Context, and uses it to build SSL socket factories
 * that trust the certificates in a BKS keystore stored as a raw resource. newInstance must run
 * before getInstance, which otherwise throws. Later newInstance calls return the first instance
 * and ignore their own context. Each createSocketFactory call builds a new factory and does not
 * store it.
 */
package com.melrevik.wibeetalk.ssl;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SslUtility {

	private static SslUtility instance = null;

	public static SslUtility getInstance() {
		if (instance == null)
			throw new RuntimeException("first call must be to SslUtility.newInstance(Context) ");
		return instance;
	}

	public static SslUtility newInstance(final Context context) {
		if (instance == null)
			instance = new SslUtility(context);
		return instance;
	}

	private SSLSocketFactory socketFactory = null;
	private Context context = null;

	private SslUtility(final Context context) {
		this.context = context;
	}

	/**
	 * raw 리소스의 BKS 키스토어로 SSLSocketFactory를 만들어 준다. 실패하면 null.
	 */
	public final SSLSocketFactory createSocketFactory(final int keyResourceId, final String keyPassword) {
		// Any failure inside this block is caught, printed, and turned into a null result. That
		// includes a missing resource, a wrong or null password, or no BKS provider.
		try {
			// Create a KeyStore containing our trusted CAs
			KeyStore keyStore = KeyStore.getInstance("BKS");

			// load the certificate
			try (InputStream keyInput = context.getResources().openRawResource(keyResourceId)) {
				keyStore.load(keyInput, keyPassword.toCharArray());
			}

			TrustManagerFactory tmf;
			tmf = javax.net.ssl.TrustManagerFactory.getInstance("X509");

			// Init TrustManagerFactory
			tmf.init(keyStore);

			final TrustManager[] trustManagers = tmf.getTrustManagers();

			final SSLContext sslContext = SSLContext.getInstance("TLS");

			// Initialize the SSLContext to work with our trust managers.
			sslContext.init(null, trustManagers, null);
			return sslContext.getSocketFactory();

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
