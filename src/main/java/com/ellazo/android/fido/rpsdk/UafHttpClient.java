package com.ellazo.android.fido.rpsdk;

import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import org.apache.a.v;

import com.ellazo.android.fido.rpsdk.util.Logger2;

public class UafHttpClient {
    private static int readTimeout = 30000;
    private static int connectTimeout = 30000;

    private static SSLContext sslContext = null;
    private static HostTrustManager trustManager = null;
    static String serverUrl = null;
    static org.apache.a.b.j httpClient = null;

    static org.apache.a.b.j createHttpClient() {
        org.apache.a.b.j ret = null;
        try {
            org.apache.a.e.d.k sslFactory = createSslClient();

            org.apache.a.k.b params = new org.apache.a.k.b();
            org.apache.a.k.c.c(params, connectTimeout);
            org.apache.a.k.c.a(params, readTimeout);
            org.apache.a.k.e.a(params, v.c);
            org.apache.a.k.e.a(params, "UTF-8");


            org.apache.a.e.c.j registry = new org.apache.a.e.c.j();
            registry.a(new org.apache.a.e.c.f("http", new org.apache.a.e.c.e(), 80));
            registry.a(new org.apache.a.e.c.f("https", sslFactory, 443));

            org.apache.a.h.c.a.h cm = new org.apache.a.h.c.a.h(params, registry);
            ret = new org.apache.a.h.b.l(cm, params);
        } catch (Exception e) {
            ret = new org.apache.a.h.b.l();
        }

        return ret;
    }

    public static void setTimeouts(int connectTimeoutMsec, int readTimeoutMsec) {
        connectTimeout = connectTimeoutMsec;
        readTimeout = readTimeoutMsec;
    }

    public static void sendRequest(String theUrl, int typeOfResponse, String data, ResponseCallback callback) {
        new HttpRequestThread(theUrl, data, callback, typeOfResponse).start();
    }

    static X509Certificate getServerCertificate() {
        X509Certificate cert = null;
        if (sslContext == null) {
            Logger2.info(UafHttpClient.class.getSimpleName(), "tsslcontext is null");
        } else {
            SSLSessionContext sessionContext = sslContext.getClientSessionContext();
            Enumeration<byte[]> ids = sessionContext.getIds();

            if (ids == null || !ids.hasMoreElements()) {
                byte[] certBytes = trustManager.getServerCertificate();
                try {
                    cert = X509Certificate.getInstance(certBytes);
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
            } else {
                byte[] id = ids.nextElement();

                SSLSession session = sessionContext.getSession(id);

                try {
                    X509Certificate[] chain = session.getPeerCertificateChain();

                    cert = chain[0];
                } catch (SSLPeerUnverifiedException e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }

    private static org.apache.a.e.d.k createSslClient() {
        org.apache.a.e.d.k sslClient = null;
        try {
            trustManager = new HostTrustManager();
            trustManager.setHostName(serverUrl);
            trustManager.setHostVerifier(org.apache.a.e.d.k.ALLOW_ALL_HOSTNAME_VERIFIER);
            sslClient = new TlsSocketFactory(trustManager);
            sslContext = ((TlsSocketFactory) sslClient).getSslContext();
        } catch (Exception e) {
            return null;
        }
        return sslClient;
    }


}
