/*
 * Passes handler messages to a HomesSpeechView that it holds only weakly, so queued messages do
 * not keep the view alive; once the view has been collected, messages are dropped.
 */
package com.cyritro.homes.webview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SpeechHandler
extends Handler {
    private final WeakReference<HomesSpeechView> viewRef;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread.
     */
    public SpeechHandler(HomesSpeechView homesSpeechView) {
        this.viewRef = new WeakReference<>(homesSpeechView);
    }

    @Override
    public final void handleMessage(Message message) {
        HomesSpeechView homesSpeechView = this.viewRef.get();
        if (homesSpeechView != null) {
            HomesSpeechView.handleMessage(homesSpeechView, message);
        }
    }
}
