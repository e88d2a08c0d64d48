/*
 * Sends one ApiRequest as an HTTP POST off the main thread and hands the response stream back to
 * that request for parsing. The constructor checks connectivity and cancels the task when offline.
 * doInBackground delegates to performRequest, which builds a new client for each call, copies the
 * request's headers and body, and calls handleStream with the body on status 200 or with null on
 * any other status. The networkAvailable flag is shared state: the constructor sets it,
 * onCancelled clears it, and performRequest skips all network work when it is false. On any
 * exception the task cancels itself, so AsyncTask delivers the result to onCancelled instead of
 * onPostExecute.
 */
package com.kt.beacon.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.network.request.ApiRequest;

import java.io.InputStream;

import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;

public final class HttpRequestTask extends AsyncTask<ApiRequest, Integer, ApiRequest>
{
    /**
     * Set by the connectivity check in the constructor and cleared in onCancelled; when false,
     * performRequest returns the request without sending anything.
     */
    private boolean networkAvailable = true;
    /**
     * Passed unchanged, together with handler, to ApiRequest.handleStream.
     */
    private Context context;
    private boolean finished = false;
    private Handler handler;

    @Override
    protected ApiRequest doInBackground(ApiRequest[] params)
    {
        // The caller must pass at least one request; performRequest uses only the first and
        // ignores the rest.
        return performRequest(params);
    }

    @Override
    protected void onCancelled(ApiRequest result)
    {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(ApiRequest result)
    {
        super.onPostExecute(result);

        // Runs on the main thread only for a task that was not cancelled; after cancel(true),
        // AsyncTask calls onCancelled(result) instead, so failed or offline runs are not logged
        // here.
        if(result.getParser().toString() != null)
        {
            BeaconLogger.debug("###result###\n"+result.getParser().toString());
        }
        else
        {
            BeaconLogger.debug("###result### is null.");
        }
    }

    @Override
    protected void onProgressUpdate(Integer[] values)
    {
        super.onProgressUpdate(values);
    }

    /**
     * Constructor. 네트워크가 연결되어 있지 않으면 작업을 취소한다.
     */
    public HttpRequestTask(Context context, Handler handler)
    {
        // Connectivity is checked once, at construction, not when the task is executed.
        networkAvailable = BeaconUtil.getInstance()
                        .isNetworkConnected(context);

        this.context = context;
        this.handler = handler;
        this.finished = finished;

        if(networkAvailable == false)
        {
            // The flag is already false here, so even if the background step runs, performRequest
            // sends no request.
            cancel(true);
        }
    }


    private ApiRequest performRequest(ApiRequest... request)
    {
        // The same ApiRequest object is returned, so whatever handleStream stores in it reaches
        // onPostExecute or onCancelled through this reference.
        ApiRequest result = request[0];

        if(networkAvailable)
        {
            HttpClient httpClient = null;
            try
            {
                httpClient = createHttpClient();

                // Each call builds its own client and connection manager, which the finally block
                // shuts down, so connections are not shared between calls.
                HttpPost httpPost = new HttpPost(result.getUrl());

                int size = result.getHeaders().size();

                if(size > 0)
                {
                    // Headers are applied in list order, and setHeader replaces an existing header
                    // with the same name, so for a repeated key the later pair wins.
                    for (int i = 0; i < size; i++)
                    {
                        StringPair pair = result.getHeaders().get(i);
                        httpPost.setHeader(pair.getKey(), pair.getValue());
                    }
                }

                HttpParams httpParameters = httpClient.getParams();
                // Both limits are 5000 ms: one for opening the connection and one for waiting on
                // data; a timeout throws, and the catch below turns it into a cancel.
                cz.msebera.android.httpclient.params.HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                cz.msebera.android.httpclient.params.HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                // A body is attached only when it is non-empty, encoded as UTF-8; otherwise the
                // POST is sent with no entity.
                if(!result.getBody().equals("") && result.getBody() != null)
                {
                    StringEntity requestEntity = new StringEntity(result.getBody(), "UTF-8");
                    httpPost.setEntity(requestEntity);
                }

                HttpResponse response = httpClient.execute(httpPost);

                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // takes the else branch.
                if(response.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity resEntity = response.getEntity();

                    // A 200 response with no entity calls handleStream not at all.
                    if(resEntity != null)
                    {
                        InputStream inputStream = resEntity.getContent();

                        try
                        {
                            result.handleStream(this.context, inputStream, this.handler);
                        }
                        finally
                        {
                            // The stream is closed after handleStream finishes. If handleStream throws,
                            // the stream is still closed and the catch below cancels the task.
                            inputStream.close();
                        }
                    }
                }
                else
                {
                    // For a non-200 status, handleStream still runs but receives a null stream, so
                    // the request itself decides how to handle the non-success case.
                    result.handleStream(this.context, null, this.handler);
                }
            }
            catch (Exception e)
            {
                // Any exception, including one thrown from handleStream, cancels the task, so the
                // result goes to onCancelled rather than onPostExecute.
                cancel(true);
                e.printStackTrace();
            }
            finally
            {
                if(httpClient != null)
                {
                    // Runs after success and failure alike, closing the connections of this call's
                    // own manager.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        // Returned even when offline or after a failure; the caller can tell these apart only
        // through cancellation.
        return result;
    }

    private static HttpClient createHttpClient()
    {
        try
        {
            // HTTP/1.1 and a UTF-8 content charset become the defaults for every request made
            // through this client.
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // Create and initialize scheme registry
            cz.msebera.android.httpclient.conn.scheme.SchemeRegistry mgr = new cz.msebera.android.httpclient.conn.scheme.SchemeRegistry();
            mgr.register(new Scheme("http", new cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory(), 80));
            // Ports 80 and 443 apply to URLs that give no explicit port; https uses the library's
            // default SSL socket factory.
            mgr.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, mgr);
            return new cz.msebera.android.httpclient.impl.client.DefaultHttpClient(cm, params);
        }
        catch (Exception e)
        {
            // If building the configured client throws, a default client without these params or
            // this registry is returned, so the caller still gets a client and still applies its
            // timeouts to it.
            return new cz.msebera.android.httpclient.impl.client.DefaultHttpClient();
        }
    }

    @Override
    protected void onCancelled()
    {
        // Clearing the flag makes performRequest skip all network work if it runs after
        // cancellation.
        this.networkAvailable = false;
        super.onCancelled();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
