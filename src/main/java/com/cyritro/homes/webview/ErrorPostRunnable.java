/*
 * Runs later to hand a code and text to the view's resultCallback, reading the callback at run
 * time and skipping delivery when it is null; the view's callbackName goes along as the third
 * argument.
 */
package com.cyritro.homes.webview;

final class ErrorPostRunnable
implements Runnable {
    final int code;
    final String text;
    final HomesSpeechView speechView;

    ErrorPostRunnable(HomesSpeechView homesSpeechView, int code, String text) {
        this.speechView = homesSpeechView;
        this.code = code;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.speechView.resultCallback != null) {
            this.speechView.resultCallback.onResult(this.code, this.text, this.speechView.callbackName);
        }
    }
}
