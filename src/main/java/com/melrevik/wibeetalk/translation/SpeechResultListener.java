/*
 * Receives speech recognition results and errors from the Google Cloud SpeechService and sends the
 * view work to runOnUiThread, because Android views may only be changed on the main thread.
 */
package com.melrevik.wibeetalk.translation;

import android.text.TextUtils;

import com.google.cloud.android.speech.SpeechService;

final class SpeechResultListener implements SpeechService.Listener {
    final TranslationOfSentencesActivity activity;

    SpeechResultListener(TranslationOfSentencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpeechRecognized(String s, boolean isFinal) {
        // Only a final result closes the recorder; interim results leave it open.
        if (isFinal && activity.voiceRecorder != null) {
            activity.voiceRecorder.dismiss();
        }

        // Empty results, or a missing voiceSourceText view, are dropped without a translation
        // request.
        if (activity.voiceSourceText != null && !TextUtils.isEmpty(s)) {
            activity.runOnUiThread(new RecognizedTextRunnable(this, s, isFinal));
        }
    }

    @Override
    public final void onError() {
        // On error the recorder is closed whether or not a final result came first.
        if (activity.voiceRecorder != null) {
            activity.voiceRecorder.dismiss();
        }

        activity.runOnUiThread(new SttErrorRunnable(this));
    }
}
