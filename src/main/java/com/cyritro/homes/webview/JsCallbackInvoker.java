/*
 * Delivers a speech result to the web page by building a JavaScript call "name(result,
 * quotedText);", running it through the main view and then closing the speech view.
 */
package com.cyritro.homes.webview;

import java.util.Locale;

import org.json.JSONObject;

final class JsCallbackInvoker implements SpeechResultCallback {
    final HomesMainView view;

    JsCallbackInvoker(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int result, String matchResult, String callbackName) {
        // JSONObject.quote escapes the text, and String.valueOf turns a null match into "null"
        // first, e.g. onDone, 1, hi gives onDone(1, "hi");.
        String args = String.format(Locale.KOREA, "%s(%d, %s);", callbackName, result, JSONObject.quote(String.valueOf(matchResult)));
        this.view.callJs(args);
        this.view.closeSpeechView();
    }
}
