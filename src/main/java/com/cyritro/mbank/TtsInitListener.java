package com.cyritro.mbank;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Sets Korean on the speech engine once it is ready; access$53000 always runs afterwards.
 */
final class TtsInitListener implements TextToSpeech.OnInitListener {
    final MBankActivity activity;
    
    TtsInitListener(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {        
        // On ERROR the language is not set, but access$53000 still runs.
        if(status != TextToSpeech.ERROR) {
            try {
                MBankActivity.access$52800(activity).setLanguage(Locale.KOREAN);
            } catch(RuntimeException e) {
                e.printStackTrace();
                
                MBankActivity.access$52900(activity);
            }
        }

        MBankActivity.access$53000(activity);
    }
}
