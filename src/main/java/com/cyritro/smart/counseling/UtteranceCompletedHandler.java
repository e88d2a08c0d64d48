/*
 * Completion listener for devices below API 15. When the finished utterance id matches the
 * activity's current ttsUtteranceId, it sends message 1 to the activity's handler; other ids are
 * ignored.
 */
package com.cyritro.smart.counseling;

import android.speech.tts.TextToSpeech;

final class UtteranceCompletedHandler implements TextToSpeech.OnUtteranceCompletedListener {

    final TtsInitListener owner;

    UtteranceCompletedHandler(TtsInitListener caller) {
        this.owner = caller;
    }

    @Override
    public final void onUtteranceCompleted(String utteranceId) {
        if (utteranceId.equals(this.owner.activity.ttsUtteranceId)) {
            this.owner.activity.handler.sendEmptyMessage(1);
        }
    }
}
