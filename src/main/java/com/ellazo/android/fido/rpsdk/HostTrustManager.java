/*
 * Validates the relying-party server's TLS chain and records its leaf certificate. The chain is
 * first checked against the platform's default trusted CAs, then the host name is checked with an
 * injected verifier. setHostName and setHostVerifier must be called before the handshake, because
 * checkServerTrusted uses both.
 */
package com.ellazo.android.fido.rpsdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HostTrustManager implements X509TrustManager {
    private KeyStore keyStore = null;
    private String hostName = null;
    private byte[] serverCertificate = null;
    private cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier hostVerifier = null;

    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public final void checkServerTrusted(X509Certificate[] args, String authType) throws CertificateException {
        if (args != null) {
            // The leaf is stored before any validation, so getServerCertificate returns it even
            // when the trust check then fails.
            this.serverCertificate = args[0].getEncoded();
        }

        if (args != null && args.length > 0) {
            X509Certificate cert = args[0];

            // The host check runs only if the chain passes. Its SSLException is rethrown as
            // CertificateException so the handshake fails.
            checkDefaultTrust(args, authType);
            try {
                this.hostVerifier.verify(this.hostName, cert);
            } catch (SSLException e) {
                throw new CertificateException(e.getMessage());
            }
        }

    }

    // Validates the chain against the platform's trusted CAs.
    private static void checkDefaultTrust(X509Certificate[] chain, String authType) throws CertificateException {
        TrustManagerFactory factory;
        try {
            // Initialising with a null KeyStore selects the system CA store; the first
            // X509TrustManager the factory returns decides.
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e.getMessage());
        }
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                return;
            }
        }
        throw new CertificateException("No default X509TrustManager");
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Returns null, which is what TlsSocketFactory passes to its superclass constructor.
     */
    public final KeyStore getKeyStore() {
        return null;
    }

    /**
     * Keeps only the host part, so a URL with host h and port 8443 stores h. A malformed URL
     * leaves the previous value, initially null.
     */
    public final void setHostName(String theUrl) {
        try {
            this.hostName = (new URL(theUrl)).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    public final void setHostVerifier(cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier verifier) {
        this.hostVerifier = verifier;
    }

    public final byte[] getServerCertificate() {
        return this.serverCertificate;
    }
}
