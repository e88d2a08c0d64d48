/*
 * Sets a TextView's text when run, so the update can be queued and carried out later rather than
 * on the spot.
 */
package com.cyritro.homes.webview;

import android.widget.TextView;

final class TextPostRunnable
implements Runnable {
    final TextView textView;
    final String text;
    final HomesSpeechView speechView;

    TextPostRunnable(HomesSpeechView homesSpeechView, TextView textView, String string) {
        this.speechView = homesSpeechView;
        this.textView = textView;
        this.text = string;
    }

    @Override
    public final void run() {
        this.textView.setText(this.text);
    }
}
