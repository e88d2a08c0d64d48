/*
 * Turns the popup reply into a result for the task's callback. Unlike the other replies, the body
 * is read as plain JSON without decompressing, and only its _RES_DATA member is passed on.
 */
package com.melrevik.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class PopupResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PopupRequestTask task;

    PopupResponseHandler(PopupRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            if (task.callback != null) {
                task.callback.onResult(false, null);
            }
            return;
        }

        // The bytes are decoded with the platform default charset; a body that is not a JSON
        // object throws here.
        JsonObject json = (JsonObject)new JsonParser().parse(new String(responseBody));
        Map<String, Object> m = new HashMap<String, Object>();
        // The value is a Gson JsonElement, or null when the member is absent; the map holds only
        // this one key.
        m.put("_RES_DATA", json.get("_RES_DATA"));
        // There is no null check here; requestPopup always supplies a new CallbackDelegate, so the
        // callback is non-null on that path.
        task.callback.onResult(true, m);
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        if (task.callback != null) {
            task.callback.onResult(false, null);
        }
        error.printStackTrace();
    }
}
