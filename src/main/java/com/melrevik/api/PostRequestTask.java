/*
 * Builds the encoded form body on a background thread, then on the main thread posts it through
 * the api's client. The response goes to a ByteResponseHandler that reaches back into this task
 * for its callback, context and api. Unlike RequestTask, it sets no Authorization header, and the
 * post goes to path.
 */
package com.melrevik.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.util.Map;

final class PostRequestTask extends AsyncTask {
    final ApiClient api;
    final Map params;
    final String url;
    final String path;
    final GsonResponseHandler callback;
    final Context context;

    PostRequestTask(ApiClient api, Map params, String url, String path, GsonResponseHandler callback, Context context) {
        this.api = api;
        this.params = params;
        this.url = url;
        this.path = path;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The params are sent as one encoded JSON value under "t"
        String json = ApiClient.gson.toJson(this.params);
        new CompressionUtil();
        byte[] packed = CompressionUtil.compressString(json);
        // trim drops the trailing newline that Base64.DEFAULT appends, but line breaks inside
        // longer output remain in the value.
        String encoded = (new StringBuffer(Base64.encodeToString(packed, Base64.DEFAULT).trim())).toString();
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("t", encoded);
        return requestParams;
    }

    @Override
    protected final void onPostExecute(Object result) {
        com.loopj.android.http.RequestParams requestParams = (com.loopj.android.http.RequestParams) result;

        try {
            // getClient runs before the client field is read for the post.
            this.api.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new ByteResponseHandler(this);
            this.api.client.post(this.path, requestParams, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
