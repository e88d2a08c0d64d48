/*
 * Supplies TLS sockets from a private TLSv1.2 SSLContext whose only trust manager is the given
 * HostTrustManager. Both socket creation paths restrict enabled protocols to TLSv1.2.
 */
package com.ellazo.android.fido.rpsdk;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactory extends cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory {
    private SSLContext sslContext = null;

    public TlsSocketFactory(HostTrustManager trustManager) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // HostTrustManager.getKeyStore returns null, so the superclass receives no keystore.
        super(trustManager.getKeyStore());
        this.sslContext = SSLContext.getInstance("TLSv1.2");
        // No key managers are given, so no client certificate is offered, and trust decisions come
        // solely from trustManager.
        this.sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
    }

    public final Socket createSocket() throws IOException {
        SSLSocket sslSocket = (SSLSocket)this.sslContext.getSocketFactory().createSocket();
        sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
        return sslSocket;
    }

    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
        return sslSocket;
    }

    /**
     * Exposed so UafHttpClient can read the client session cache to recover the server
     * certificate.
     */
    public final SSLContext getSslContext() {
        return this.sslContext;
    }
}
