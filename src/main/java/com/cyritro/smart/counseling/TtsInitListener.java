/*
 * Finishes setting up text-to-speech once the engine reports its init status. On success it sets
 * the Korean locale and applies the speech settings, and a RuntimeException there clears the
 * engine through clearTextToSpeech. It then attaches an utterance listener suited to the API level
 * and requests the dialog history.
 */
package com.cyritro.smart.counseling;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {

    final AiCsTalkActivity activity;

    TtsInitListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(15)
    public final void onInit(int status) {
        // -1 is TextToSpeech.ERROR, so language and settings are applied only when init did not
        // fail.
        if (status != -1) {
            try {
                this.activity.tts.setLanguage(Locale.KOREAN);
                AiCsTalkActivity.applySpeechSettings(this.activity);
            } catch (RuntimeException e) {
                e.printStackTrace();
                AiCsTalkActivity.clearTextToSpeech(this.activity);
            }
        }
        // setOnUtteranceProgressListener exists from API 15 (ICE_CREAM_SANDWICH_MR1), and older
        // devices get the completed-listener form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.activity.tts.setOnUtteranceProgressListener(new UtteranceProgressHandler(this));
        } else {
            this.activity.tts.setOnUtteranceCompletedListener(new UtteranceCompletedHandler(this));
        }
        // The history request is made whatever the init status was.
        AiCsTalkActivity.requestHistoryDetail(this.activity);
    }
}
