/*
 * Sends one HTTP POST to a relying-party server on its own thread and reports the outcome through
 * a ResponseCallback. Each run writes its URL and a newly built client into UafHttpClient's static
 * fields, so the TLS setup and the certificate lookup see this request's host. Requests running at
 * the same time share and overwrite those fields. Only three response headers are passed on. A
 * status of 400 or higher goes to onError, and responseType chooses between a result with the
 * server certificate and a plain result.
 */
package com.ellazo.android.fido.rpsdk;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Hashtable;

import javax.security.cert.X509Certificate;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import com.ellazo.android.fido.rpsdk.util.FidoLogger;

final class HttpRequestThread extends Thread {
    private final String url;
    private final String requestBody;
    private final ResponseCallback callback;
    /**
     * 1 asks for onResultWithCertificate and 2 for onResult. Any other value delivers no callback
     * on a successful response.
     */
    private final int responseType;

    public final void run() {
        try {
            Hashtable responseHeaders = new Hashtable();
            // Must come before createHttpClient, because the SSL setup reads serverUrl to get the
            // host name for the trust manager.
            UafHttpClient.serverUrl = this.url;
            UafHttpClient.httpClient = UafHttpClient.createHttpClient();
            URI uri = new URI(this.url);
            cz.msebera.android.httpclient.client.methods.HttpPost request = new cz.msebera.android.httpclient.client.methods.HttpPost();
            request.setURI(uri);
            request.setHeader("Content-Type", "application/fido+uaf; charset=utf-8");
            request.setHeader("Accept", "application/fido+uaf");
            FidoLogger.info(UafHttpClient.class.getSimpleName(), "URL : " + this.url);
            if (requestBody != null) {
                FidoLogger.info(UafHttpClient.class.getSimpleName(), "data : " + this.requestBody);
                request.setEntity(new cz.msebera.android.httpclient.entity.StringEntity(this.requestBody, "UTF-8"));
            }

            HttpResponse response = UafHttpClient.httpClient.execute(request);
            // The body is read as UTF-8 before the status is checked, so error reports include it
            // too.
            String responseBody = cz.msebera.android.httpclient.util.EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
            Header[] headers = response.getAllHeaders();

            // Walks the headers by index and keeps only additionalTokens, X-DEREG-ConfirmKey and
            // X-RSeed. Names match ignoring case but are stored with the server's spelling, and
            // Hashtable lookups are case-sensitive.
            for (int statusCode = 0; statusCode < headers.length; ++statusCode) {
                if (headers[statusCode].getName().equalsIgnoreCase("additionalTokens")) {
                    responseHeaders.put(headers[statusCode].getName(), headers[statusCode].getValue());
                    continue;
                }

                if (headers[statusCode].getName().equalsIgnoreCase("X-DEREG-ConfirmKey")) {
                    responseHeaders.put(headers[statusCode].getName(), headers[statusCode].getValue());
                    continue;
                }

                if (headers[statusCode].getName().equalsIgnoreCase("X-RSeed")) {
                    responseHeaders.put(headers[statusCode].getName(), headers[statusCode].getValue());
                    continue;
                }
            }

            // Callbacks get null rather than an empty table when none of the three headers came
            // back.
            if (responseHeaders.size() == 0) {
                responseHeaders = null;
            }

            int responseStatus = response.getStatusLine().getStatusCode();
            FidoLogger.info(UafHttpClient.class.getSimpleName(), "Response Status : " + responseStatus);
            // Client and server errors go to onError with the status and the body. For example, a
            // 404 yields "SatusCode : 404/ Message : " followed by the body.
            if (responseStatus >= 400) {
                this.callback.onError("SatusCode : " + responseStatus + "/ Message : " + responseBody);
            } else {
                X509Certificate serverCert;
                if (this.responseType == 1) {
                    // Read from the shared static SSL state after the request, so it reflects the
                    // most recently built client.
                    serverCert = UafHttpClient.getServerCertificate();
                    this.callback.onResultWithCertificate(responseBody, serverCert, responseHeaders);
                } else if (this.responseType == 2) {
                    this.callback.onResult(responseBody, responseHeaders);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad URI or an I/O error, reaches onError with the exception
            // message, which may be null.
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
