/*
 * Reports a failed speech recognition: it refreshes the activity's voice language views, then
 * shows an alert with the recognition error message and no callback.
 */
package com.melrevik.wibeetalk.translation;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SttErrorRunnable implements Runnable {
    /**
     * Listener whose activity supplies the views and the context.
     */
    final SpeechResultListener owner;

    SttErrorRunnable(SpeechResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.updateVoiceLanguageViews();
        CustomAlertDialog dialog = new CustomAlertDialog(owner.activity);
        dialog.showMessageWithListener(owner.activity.getString(R.string.wibeetalk_translation_stt_congnition_error), (String) null, (SimpleActionCallback) null);
        dialog.show();
    }
}
