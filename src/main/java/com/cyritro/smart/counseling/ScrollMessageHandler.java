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
        // Only what == 1 triggers a scroll; other messages are ignored.
        if (msg.what == 1) {
            AiCsTalkActivity.handleScrollMessage(this.activity);
        }
    }
}
