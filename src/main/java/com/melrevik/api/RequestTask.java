/*
 * Prepares request parameters on a background thread, then on the main thread sends them through
 * the api's client with the current user's token and a TaskResponseHandler. The mode picks both
 * the encoding and the HTTP verb. Mode 0 is a GET with plain fields. Modes 1, 2 and 3 are POST,
 * PUT and DELETE, with the params as compressed, Base64-encoded JSON under the single field "t".
 */
package com.melrevik.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Map;
import java.util.Set;

final class RequestTask extends AsyncTask {
    final ApiClient api;
    final int mode;
    final Map params;
    final String path;
    final GsonResponseHandler callback;
    final Context context;
    final String baseUrl;
    final String endpoint;

    RequestTask(ApiClient api, int mode, Map params, String path, GsonResponseHandler callback, Context context, String baseUrl, String endpoint) {
        this.api = api;
        this.mode = mode;
        this.params = params;
        this.path = path;
        this.callback = callback;
        this.context = context;
        this.baseUrl = baseUrl;
        this.endpoint = endpoint;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        if(this.mode == 0) {
            // Mode 0 sends the params as plain fields
            for (String key : (Set<String>) this.params.keySet()) {
                // The keys must be strings for the cast, and each value goes to RequestParams.put
                // unchanged.
                requestParams.put(key, this.params.get(key));
            }
        } else {
            // Every mode other than 0 takes this encoded path, including values outside 0 to 3,
            // whose request is later never sent.
            String json = ApiClient.gson.toJson(this.params);
            new CompressionUtil();
            byte[] packed = CompressionUtil.compressString(json);
            String encoded = (new StringBuffer(Base64.encodeToString(packed, Base64.DEFAULT).trim())).toString();
            Looper.myLooper();
            requestParams.put("t", encoded);
        }

        return requestParams;
    }

    @Override
    protected final void onPostExecute(Object result) {
        com.loopj.android.http.RequestParams requestParams = (com.loopj.android.http.RequestParams)result;

        try {
            this.api.getClient();
            // The header is removed first because the client is shared across requests, so an
            // earlier token does not remain when getCerti returns null.
            this.api.client.removeHeader("Authorization");
            String certi = UserManager.getInstance().getCurrentUser().getCerti();
            if(certi != null) {
                // For example, a value of abc yields the header "Authorization: Token abc".
                this.api.client.addHeader("Authorization", String.format("Token %s", certi));
            }

            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new TaskResponseHandler(this);
            if(this.mode == 0) {
                // URL encoding is switched off only for GET. Because the setting lives on the
                // shared client, every branch sets it again.
                this.api.client.setURLEncodingEnabled(false);
                String url = String.format("%s%s", this.baseUrl, this.endpoint);
                this.api.client.get(url, requestParams, responseHandler);
                return;
            }

            if(this.mode == 1) {
                this.api.client.setURLEncodingEnabled(true);
                String url = String.format("%s%s", this.baseUrl, this.endpoint);
                this.api.client.post(url, requestParams, responseHandler);
                return;
            }

            if(this.mode == 2) {
                this.api.client.setURLEncodingEnabled(true);
                String url = String.format("%s%s", this.baseUrl, this.endpoint);
                this.api.client.put(url, requestParams, responseHandler);
                return;
            }

            // A mode outside 0 to 3 returns here without sending, so the callback is never called.
            if(this.mode != 3) {
                return;
            }

            this.api.client.setURLEncodingEnabled(true);
            String url = String.format("%s%s", this.baseUrl, this.endpoint);
            this.api.client.delete(url, requestParams, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
