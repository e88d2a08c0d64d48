/*
 * Encodes a request map off the main thread and posts it to a full URL taken as is. doInBackground
 * turns the map into JSON, deflates it and Base64-encodes it into the single form field t.
 * onPostExecute runs on the main thread, sends the post and hands the reply to
 * ContextResponseHandler, which later reads this task's api, callback and context.
 */
package com.melrevik.api;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

final class ContextRequestTask extends AsyncTask {
    final ApiClient api;
    final Map params;
    final String command;
    final String path;
    final GsonResponseHandler callback;
    final Context context;

    ContextRequestTask(ApiClient api, Map<String, Object> params, String command, String path, GsonResponseHandler rh, Context c) {
        this.api = api;
        this.params = params;
        this.command = command;
        this.path = path;
        this.callback = rh;
        context = c;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        String s = ApiClient.gson.toJson(this.params);

        new CompressionUtil();
        byte[] result = com.melrevik.api.CompressionUtil.compressString(s);
        // Base64.DEFAULT breaks the output into lines; trim removes only leading and trailing
        // whitespace, such as the final newline.
        StringBuffer sb = new StringBuffer(android.util.Base64.encodeToString(result, android.util.Base64.DEFAULT).trim());

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("t", sb.toString());
        return params;
    }

    @Override
    protected final void onPostExecute(Object res) {

        com.loopj.android.http.RequestParams result = (com.loopj.android.http.RequestParams)res;

        try {
            this.api.getClient();
            // An exception while posting is only printed, and no callback is made.
            this.api.client.post(this.path, result, new ContextResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
