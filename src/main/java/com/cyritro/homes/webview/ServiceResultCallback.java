/*
 * Forwards a service response to a named JavaScript function as a status number and a quoted JSON
 * string.
 */
package com.cyritro.homes.webview;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

final class ServiceResultCallback
extends BaseResponseHandler {
    final String callbackName;
    final WBHomesMainView mainView;

    ServiceResultCallback(WBHomesMainView wBHomesMainView, Context context, String string) {
        super(context);
        this.mainView = wBHomesMainView;
        this.callbackName = string;
    }

    @Override
    public final void onSuccess(String resultCode, JSONObject data) {
        // Null data and an empty object both become an empty string, so the page receives ""
        // rather than {}.
        String json = "";
        if (data != null) {
            int length = data.length();
            json = "";
            if (length > 0) {
                json = data.toString();
            }
        }
        // Only result code 0000 maps to 200 and any other code to 0; for example, 0000 with data
        // {"a":1} yields cb(200, "{\"a\":1}");
        int status = "0000".equals(resultCode) ? 200 : 0;
        String script = String.format("%s(%d, %s);", this.callbackName, status, jsString(json));
        this.mainView.callJs(script);
    }

    private static String jsString(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }
}
