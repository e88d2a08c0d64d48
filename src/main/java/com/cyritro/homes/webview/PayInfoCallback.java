/*
 * Sends the ci field of an API response to a named page function, passing null when the call
 * failed or ci is absent.
 */
package com.cyritro.homes.webview;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

import org.json.JSONObject;

final class PayInfoCallback
implements ApiResponseCallback {
    final String callbackName;
    final WBHomesMainView mainView;

    PayInfoCallback(WBHomesMainView wBHomesMainView, String string) {
        this.mainView = wBHomesMainView;
        this.callbackName = string;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        // For example, with callbackName "cb" and ci "ab" the script is cb("ab");.
        String script = String.format("%s(%s);", this.callbackName, !success || response.ci == null ? "null" : jsString(response.ci));
        this.mainView.callJs(script);
    }

    /**
     * JSON quoting escapes quotes and backslashes. U+2028 and U+2029 are escaped too because older
     * JavaScript treats them as line breaks inside strings.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }
}
