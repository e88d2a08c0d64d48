/*
 * Handles a finished text-mode translation by hiding the progress bar, then showing the translated
 * text and refreshing the TTS buttons. The code argument is not read; a null info or null
 * translation only hides the progress bar.
 */
package com.melrevik.wibeetalk.translation;

import android.view.View;

import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.tools.TranslateListener;

final class SourceTranslateCallback implements TranslateListener {
    final TranslationOfSentencesActivity activity;

    SourceTranslateCallback(TranslationOfSentencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTranslated(int code, TranslateInfo info) {
        if (activity.destroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);
        if (info != null && info.getTranslated() != null) {
            activity.resultText.setText(info.getTranslated());
            activity.updateTtsButtons();
        }

    }
}
