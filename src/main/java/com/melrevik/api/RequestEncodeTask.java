/*
 * Encodes a request map off the main thread into the form field t (JSON, deflated, then Base64)
 * and posts it to serverUrl plus path. For postToMainUrl, for example, the target is the main
 * server URL followed by "/app/". Replies go to RawResponseHandler, which reads this task's
 * callback.
 */
package com.melrevik.api;

import android.os.AsyncTask;

import java.util.Map;

final class RequestEncodeTask extends AsyncTask {
    final ApiClient api;
    final Map params;
    final String command;
    final String serverUrl;
    final String path;
    final Callback callback;

    RequestEncodeTask(ApiClient api, Map<String, Object> params, String command, String serverUrl, String path, Callback callback) {
        this.api = api;
        this.params = params;
        this.command = command;
        this.serverUrl = serverUrl;
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        String s = ApiClient.gson.toJson(this.params);

        new CompressionUtil();
        byte[] result = CompressionUtil.compressString(s);
        // Base64.DEFAULT inserts line breaks; trim removes only the outer whitespace.
        StringBuffer sb = new StringBuffer(android.util.Base64.encodeToString(result, android.util.Base64.DEFAULT).trim());

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("t", sb.toString());
        return params;
    }

    @Override
    protected final void onPostExecute(Object res) {
        com.loopj.android.http.RequestParams result = (com.loopj.android.http.RequestParams)res;

        try {
            api.getClient();
            // An exception here is only printed, and the callback then gets no result.
            api.client.post(this.serverUrl + this.path, result, new RawResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
