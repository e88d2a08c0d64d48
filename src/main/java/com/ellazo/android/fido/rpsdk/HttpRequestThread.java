package com.ellazo.android.fido.rpsdk;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Hashtable;

import javax.security.cert.X509Certificate;

import org.apache.a.e_2;
import org.apache.a.s;

import com.ellazo.android.fido.rpsdk.util.Logger2;

final class HttpRequestThread extends Thread {
    private final String url;
    private final String requestBody;
    private final ResponseCallback callback;
    private final int responseType;

    public final void run() {
        try {
            Hashtable responseHeaders = new Hashtable();
            UafHttpClient.serverUrl = this.url;
            UafHttpClient.httpClient = UafHttpClient.createHttpClient();
            URI uri = new URI(this.url);
            org.apache.a.b.c.l request = new org.apache.a.b.c.l();
            request.setURI(uri);
            request.setHeader("Content-Type", "application/fido+uaf; charset=utf-8");
            request.setHeader("Accept", "application/fido+uaf");
            Logger2.info(UafHttpClient.class.getSimpleName(), "URL : " + this.url);
            if (requestBody != null) {
                Logger2.info(UafHttpClient.class.getSimpleName(), "data : " + this.requestBody);
                request.setEntity(new org.apache.a.g.i(this.requestBody, "UTF-8"));
            }

            s response = UafHttpClient.httpClient.execute(request);
            String responseBody = org.apache.a.o.g.a(response.b(), Charset.forName("UTF-8"));
            e_2[] headers = response.getAllHeaders();

            for (int statusCode = 0; statusCode < headers.length; ++statusCode) {
                if (headers[statusCode].c().equalsIgnoreCase("additionalTokens")) {
                    responseHeaders.put(headers[statusCode].c(), headers[statusCode].d());
                    break;
                }

                if (headers[statusCode].c().equalsIgnoreCase("X-DEREG-ConfirmKey")) {
                    responseHeaders.put(headers[statusCode].c(), headers[statusCode].d());
                    break;
                }

                if (headers[statusCode].c().equalsIgnoreCase("X-RSeed")) {
                    responseHeaders.put(headers[statusCode].c(), headers[statusCode].d());
                    break;
                }
            }

            if (responseHeaders.size() == 0) {
                responseHeaders = null;
            }

            int responseStatus = response.a().b();
            Logger2.info(UafHttpClient.class.getSimpleName(), "Response Status : " + responseStatus);
            if (responseStatus >= 400) {
                this.callback.onError("SatusCode : " + responseStatus + "/ Message : " + responseBody);
            } else {
                X509Certificate serverCert;
                if (this.responseType == 1) {
                    serverCert = UafHttpClient.getServerCertificate();
                    this.callback.onResultWithCertificate(responseBody, serverCert, responseHeaders);
                } else if (this.responseType == 2) {
                    this.callback.onResult(responseBody, responseHeaders);
                }
            }
        } catch (Exception e) {
            this.callback.onError(e.getMessage());
            e.printStackTrace();
        }

    }

    HttpRequestThread(String url, String requestBody, ResponseCallback callback, int responseType) {
        this.url = url;
        this.requestBody = requestBody;
        this.callback = callback;
        this.responseType = responseType;
    }
}
