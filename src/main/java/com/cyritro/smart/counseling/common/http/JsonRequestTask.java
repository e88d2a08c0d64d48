/*
 * Runs one HTTP POST off the main thread and hands the parsed JSON object, or an error code, to a
 * listener. The constructor fixes the URL, tag and listener. The optional setters are read only
 * when the background work runs, so call them before execute. doInBackground passes the string
 * arguments to requestJson, which checks connectivity, configures an HttpRequester, posts, parses
 * the reply and maps each failure type to a code. onPostExecute then gives the ApiResult and the
 * request tag to the listener.
 */
package com.cyritro.smart.counseling.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestTask extends AsyncTask {
    private static final String TAG = "d";
    private String url = null;
    private ResponseListener listener = null;
    private String userAgent = null;
    private Context context = null;
    /**
     * Both timeouts start at 15000 and are passed unchanged to HttpRequester's setters.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    /**
     * Returned with the result so that one listener can tell several requests apart.
     */
    private String requestTag = null;
    private boolean trustAll;

    public JsonRequestTask(final Context context, final String url, final String requestTag, final ResponseListener listener) {
        this.context = context;
        this.url = url;
        this.requestTag = requestTag;
        this.listener = listener;
    }

    /**
     * Only sets the flag; the process-wide HTTPS defaults change later, inside requestJson, when
     * the task runs.
     */
    public final void enableTrustAll() {
        this.trustAll = true;
    }

    public final void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public final void setReadTimeout(final int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public final void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    protected Object doInBackground(final Object[] parameters) {
        // The cast requires the runtime argument array to be a String[]; its first element, if
        // any, becomes the POST body.
        return this.requestJson((String[]) parameters);
    }

    private ApiResult requestJson(final String... parameters) {
        // With no active network, networkInfo is null, the try block is skipped, and the result
        // carries the initial code T005 with null data.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String errorCode = "T005";
        JSONObject jsonData = null;
        if (networkInfo != null) {
            try {
                // Zero arguments send a null body; arguments after the first are ignored.
                String postData = parameters.length == 0 ? null : parameters[0];
                HttpRequester requester = new HttpRequester(this.context);
                requester.setConnectTimeout(this.connectTimeout);
                requester.setReadTimeout(this.readTimeout);
                if (this.userAgent != null) {
                    requester.setUserAgent(this.userAgent);
                }

                // These calls set static defaults on HttpsURLConnection, so they apply to every
                // later default HTTPS connection in the process, not only this request.
                if (this.trustAll) {
                    HttpsURLConnection.setDefaultHostnameVerifier(new AcceptAllHostnameVerifier(requester));
                    SSLContext sslContext;
                    try {
                        // Initialising with a null KeyStore loads the platform's default trust
                        // anchors, so the installed socket factory uses the default trust
                        // managers, not TrustAllCertificateManager.
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustManagerFactory.init((KeyStore) null);
                        sslContext = SSLContext.getInstance("SSL");
                        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    } catch (KeyStoreException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                jsonData = new JSONObject(requester.post(this.url, postData));
                // A null code marks success, and the result is returned here, so the return at the
                // end of the method is reached only on failure.
                errorCode = null;
                return new ApiResult(this, jsonData, errorCode);
            } catch (FileNotFoundException e) {
                errorCode = "T003";
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                errorCode = "T002";
                e.printStackTrace();
            } catch (SocketException e) {
                errorCode = "T007";
                e.printStackTrace();
            } catch (MalformedURLException e) {
                errorCode = "T008";
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                errorCode = "T009";
                e.printStackTrace();
            } catch (ProtocolException e) {
                errorCode = "T010";
                e.printStackTrace();
            } catch (UnknownHostException e) {
                errorCode = "T011";
                e.printStackTrace();
            } catch (EOFException e) {
                errorCode = "T012";
                e.printStackTrace();
            } catch (SSLHandshakeException e) {
                errorCode = "T017";
                e.printStackTrace();
            } catch (SSLProtocolException e) {
                errorCode = "T018";
                e.printStackTrace();
            } catch (SSLPeerUnverifiedException e) {
                errorCode = "T019";
                e.printStackTrace();
            } catch (SSLKeyException e) {
                errorCode = "T020";
                e.printStackTrace();
            } catch (SSLException e) {
                errorCode = "T013";
                e.printStackTrace();
            } catch (InterruptedIOException e) {
                errorCode = "T014";
                e.printStackTrace();
            } catch (ClosedChannelException e) {
                errorCode = "T015";
                e.printStackTrace();
            } catch (HttpRetryException e) {
                errorCode = "T016";
                e.printStackTrace();
            } catch (IOException e) {
                errorCode = "T006";
                e.printStackTrace();
            } catch (JSONException e) {
                errorCode = "T004";
                e.printStackTrace();
            } catch (Exception e) {
                errorCode = "T999";
                e.printStackTrace();
            }
        }

        return new ApiResult(this, jsonData, errorCode);
    }

    @Override
    protected void onPostExecute(final Object result) {
        // onPostExecute runs on the main thread; with a null listener the result is dropped.
        ApiResult apiResult = (ApiResult) result;
        if (this.listener != null) {
            this.listener.onResponse(this.requestTag, apiResult);
        }

    }
}
