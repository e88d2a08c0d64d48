package com.cyritro.mbank;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Sets Korean on the speech engine once it is ready; requestCounseling always runs afterwards.
 */
final class TtsInitListener implements TextToSpeech.OnInitListener {
    final MBankActivity activity;
    
    TtsInitListener(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {        
        // On ERROR the language is not set, but requestCounseling still runs.
        if(status != TextToSpeech.ERROR) {
            try {
                activity.tts.setLanguage(Locale.KOREAN);
            } catch(RuntimeException e) {
                e.printStackTrace();
                
                // Without its language the engine is dropped, so speak() says nothing.
                activity.tts = null;
            }
        }

        MBankActivity.requestCounseling(activity);
    }
}
