/*
 * Handler that refreshes the audio progress display for each message it receives, whatever the
 * message code. The no-argument constructor binds it to the looper of the thread that creates it.
 */
package com.melrevik.wibeetalk;

import android.os.Handler;
import android.os.Message;

final class MessageUpdateHandler extends Handler {
    final PungMessageActivity activity;

    MessageUpdateHandler(PungMessageActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message obj)
    {
        super.handleMessage(obj);
        activity.updateAudioProgress();
    }
}
