/*
 * Builds the HTTP clients used for relying-party calls and exposes the server certificate of the
 * latest TLS connection. sendRequest starts an HttpRequestThread per call. That thread stores its
 * URL in serverUrl and calls createHttpClient, which uses createSslClient to make a
 * HostTrustManager for that host and a TlsSocketFactory, keeping the factory's SSLContext and the
 * trust manager in static fields. getServerCertificate later reads those fields, so it answers for
 * whichever client was built last. Timeouts are static as well and apply to clients created after
 * setTimeouts.
 */
package com.ellazo.android.fido.rpsdk;

import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import cz.msebera.android.httpclient.HttpVersion;

import com.ellazo.android.fido.rpsdk.util.FidoLogger;

public class UafHttpClient {
    /**
     * In milliseconds, so the default is 30 seconds each for the socket read timeout and the
     * connect timeout.
     */
    private static int readTimeout = 30000;
    private static int connectTimeout = 30000;

    private static SSLContext sslContext = null;
    private static HostTrustManager trustManager = null;
    static String serverUrl = null;
    static cz.msebera.android.httpclient.client.HttpClient httpClient = null;

    /**
     * If any step throws, falls back to a DefaultHttpClient with library defaults, which has
     * neither the configured timeouts nor the custom HTTPS socket factory.
     */
    static cz.msebera.android.httpclient.client.HttpClient createHttpClient() {
        cz.msebera.android.httpclient.client.HttpClient ret = null;
        try {
            cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory sslFactory = createSslClient();

            cz.msebera.android.httpclient.params.BasicHttpParams params = new cz.msebera.android.httpclient.params.BasicHttpParams();
            cz.msebera.android.httpclient.params.HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            cz.msebera.android.httpclient.params.HttpConnectionParams.setSoTimeout(params, readTimeout);
            cz.msebera.android.httpclient.params.HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            cz.msebera.android.httpclient.params.HttpProtocolParams.setContentCharset(params, "UTF-8");


            cz.msebera.android.httpclient.conn.scheme.SchemeRegistry registry = new cz.msebera.android.httpclient.conn.scheme.SchemeRegistry();
            // Plain http uses port 80, and https uses port 443 through the TLS factory.
            registry.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("http", new cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory(), 80));
            registry.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("https", sslFactory, 443));

            // A thread-safe connection manager lets one client serve several threads at once.
            cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager cm = new cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager(params, registry);
            ret = new cz.msebera.android.httpclient.impl.client.DefaultHttpClient(cm, params);
        } catch (Exception e) {
            ret = new cz.msebera.android.httpclient.impl.client.DefaultHttpClient();
        }

        return ret;
    }

    /**
     * Affects only clients built afterwards, which means from the next request on.
     */
    public static void setTimeouts(int connectTimeoutMsec, int readTimeoutMsec) {
        connectTimeout = connectTimeoutMsec;
        readTimeout = readTimeoutMsec;
    }

    /**
     * Returns at once. The callback then runs on the new request thread, not on the caller's
     * thread.
     */
    public static void sendRequest(String theUrl, int typeOfResponse, String data, ResponseCallback callback) {
        new HttpRequestThread(theUrl, data, callback, typeOfResponse).start();
    }

    /**
     * Returns null if no client has been built yet or the lookup fails. If the SSL client session
     * cache has no ids, the certificate is built from bytes the trust manager returns. Otherwise
     * it is taken from the peer chain of the first session id the cache enumerates.
     */
    static X509Certificate getServerCertificate() {
        X509Certificate cert = null;
        if (sslContext == null) {
            FidoLogger.info(UafHttpClient.class.getSimpleName(), "tsslcontext is null");
        } else {
            SSLSessionContext sessionContext = sslContext.getClientSessionContext();
            Enumeration<byte[]> ids = sessionContext.getIds();

            if (ids == null || !ids.hasMoreElements()) {
                byte[] certBytes = trustManager.getServerCertificate();
                try {
                    // A CertificateException is printed and the method returns null.
                    cert = X509Certificate.getInstance(certBytes);
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
            } else {
                byte[] id = ids.nextElement();

                SSLSession session = sessionContext.getSession(id);

                try {
                    X509Certificate[] chain = session.getPeerCertificateChain();

                    // The leaf certificate is the first element of the peer chain.
                    cert = chain[0];
                } catch (SSLPeerUnverifiedException e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }

    /**
     * Returns null if setup throws. By that point the trust manager may already have been replaced
     * while sslContext still holds its earlier value.
     */
    private static cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory createSslClient() {
        cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory sslClient = null;
        try {
            trustManager = new HostTrustManager();
            // Set from serverUrl, so the request thread must store its URL before this runs.
            trustManager.setHostName(serverUrl);
            trustManager.setHostVerifier(cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            sslClient = new TlsSocketFactory(trustManager);
            sslContext = ((TlsSocketFactory) sslClient).getSslContext();
        } catch (Exception e) {
            return null;
        }
        return sslClient;
    }


}
