package com.cyritro.smart.counseling;

import android.os.Handler;
import android.os.Message;

final class ScrollMessageHandler extends Handler {

    final AiCsTalkActivity activity;

    ScrollMessageHandler(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what == 1 (the tracked closing utterance has been spoken) closes the screen; other
        // messages are ignored.
        if (msg.what == 1) {
            post(new FinishTalkRunnable(this.activity));
        }
    }
}
