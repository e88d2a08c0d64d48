/*
 * Reports the end of the activity's current utterance by sending message 1 to its handler. Done
 * events for any other id are ignored, as are all start and error events.
 */
package com.cyritro.smart.counseling;

import android.speech.tts.UtteranceProgressListener;

final class UtteranceProgressHandler extends UtteranceProgressListener {

    final TtsInitListener owner;

    UtteranceProgressHandler(TtsInitListener caller) {
        this.owner = caller;
    }

    @Override
    public final void onDone(String utteranceId) {
        if (utteranceId.equals(this.owner.activity.ttsUtteranceId)) {
            this.owner.activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onError(String utteranceId) {
    }

    @Override
    public final void onStart(String utteranceId) {
    }
}
