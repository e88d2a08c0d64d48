/*
 * Starts speech input on click by posting message 100 to the view's handler.
 */
package com.cyritro.homes.webview;

import android.view.View;

final class StartClickListener
implements View.OnClickListener {
    final HomesSpeechView speechView;

    StartClickListener(HomesSpeechView homesSpeechView) {
        this.speechView = homesSpeechView;
    }

    @Override
    public final void onClick(View view) {
        // A zero delay still queues the message, so it runs after onClick returns.
        this.speechView.handler.sendEmptyMessageDelayed(100, 0L);
    }
}
