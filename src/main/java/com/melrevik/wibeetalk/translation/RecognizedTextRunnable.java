/*
 * Runs on the UI thread for each recognized text: it shows the text, increments pendingVoiceCount
 * and requests a translation tagged with that count. A final result also copies the count into
 * pendingTtsCount, which TargetTranslateCallback compares before speaking the translation.
 */
package com.melrevik.wibeetalk.translation;

final class RecognizedTextRunnable implements Runnable {
    final SpeechResultListener owner;
    final String text;
    final boolean isFinal;

    RecognizedTextRunnable(SpeechResultListener owner, String text, boolean isFinal) {
        this.owner = owner;
        this.text = text;
        this.isFinal = isFinal;
    }

    @Override
    public final void run() {
        owner.activity.voiceSourceText.setText(text);
        owner.activity.updateTtsButtons();
        owner.activity.pendingVoiceCount++;
        if (isFinal) {
            owner.activity.pendingTtsCount = owner.activity.pendingVoiceCount;
        }
        TranslationOfSentencesActivity.translateIndexed(owner.activity, owner.activity.voiceCurrentLanguage, owner.activity.voiceTargetLanguage, text, owner.activity.pendingVoiceCount);
    }
}
