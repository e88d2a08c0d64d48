/*
 * Encodes a popup request like the other request tasks, as JSON, deflated and Base64-encoded into
 * field t. It then posts the request to the popup URL given by the native helper.
 * PopupResponseHandler reads this task's callback when the reply arrives.
 */
package com.melrevik.api;

import android.os.AsyncTask;

import com.melrevik.jni.CommonJNI;

import java.util.Map;

final class PopupRequestTask extends AsyncTask {
    final ApiClient api;
    final Map params;
    final String command;
    final Callback callback;

    PopupRequestTask(ApiClient api, Map<String, Object> params, String command, Callback callback) {
        this.api = api;
        this.params = params;
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        String s = ApiClient.gson.toJson(this.params);

        new CompressionUtil();
        byte[] result = com.melrevik.api.CompressionUtil.compressString(s);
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
            // The URL comes only from the native helper; no server URL or path from the caller is
            // used.
            api.client.post(CommonJNI.getTerminatePopupURL(10000), result, new PopupResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
