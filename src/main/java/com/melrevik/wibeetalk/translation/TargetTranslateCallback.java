/*
 * Receives translation results for the voice screen and drops replies older than the newest one
 * applied. It writes the translated text into the voice result view and, when the speech counter
 * matches, speaks the translation in voiceTargetLanguage.
 */
package com.melrevik.wibeetalk.translation;

import android.view.View;

import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.tools.TranslateListener;
import com.melrevik.wibeetalk.tts.SpeechPlayer;

final class TargetTranslateCallback implements TranslateListener {
    final TranslationOfSentencesActivity activity;
    final int mode;

    TargetTranslateCallback(TranslationOfSentencesActivity activity) {
        this.activity = activity;
        // The constructor fixes mode at 1, so results are written to voiceResultText.
        mode = 1;
    }

    @Override
    public final void onTranslated(int code, TranslateInfo info) {
        if (activity.destroyed) {
            return;
        }

        if (mode != 1) {
            activity.progressBar.setVisibility(View.GONE);
        }

        // Ignore results of requests older than the last one shown
        if (activity.pendingTextCount < code) {
            if (info != null && info.getTranslated() != null) {
                if (mode == 0) {
                    activity.resultText.setText(info.getTranslated());
                } else {
                    activity.voiceResultText.setText(info.getTranslated());
                }

                activity.updateTtsButtons();
            }

            // Recording this request's number makes replies of any still-pending earlier
            // requests count as stale.
            activity.pendingTextCount = code;
            // For example, with pendingTextCount at 3, a reply with code 2 is ignored. A reply
            // with code 4 shows its text, sets pendingTextCount to 4 and speaks only if
            // pendingTtsCount is also 4.
            if (activity.pendingTtsCount == activity.pendingTextCount && info != null) {
                SpeechPlayer.getInstance().configure(activity, activity.voiceTargetLanguage, info.getTranslated(), null, -1L);
                SpeechPlayer.getInstance().speak();
            }
        }

    }
}
