/*
 * Receives a result code, its text and a callback name.
 */
package com.cyritro.homes.webview;

public interface SpeechResultCallback {
    public void onResult(int code, String text, String data);
}
