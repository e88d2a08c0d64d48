/*
 * Applies a language picked in the chooser to one side of the text translator, chosen by isSource.
 * If the pick equals the other side's language, the two sides swap instead of matching. For
 * example, with start en and result ko, picking ko as the source gives start ko and result en. A
 * null pick or a destroyed activity is ignored; otherwise the top back stack entry is popped and
 * the labels and TTS buttons are refreshed.
 */
package com.melrevik.wibeetalk.translation;

final class LanguagePickHandler implements LanguageChosenListener {
    final TranslationOfSentencesActivity activity;
    final boolean isSource;

    LanguagePickHandler(TranslationOfSentencesActivity activity, boolean isSource) {
        this.activity = activity;
        this.isSource = isSource;
    }

    @Override
    public final void onLanguageChosen(String lang) {
        if (!this.activity.destroyed && lang != null) {
            this.activity.getSupportFragmentManager().popBackStack();
            if (this.isSource) {
                if (lang.equals(this.activity.resultLanguage)) {
                    this.activity.resultLanguage = this.activity.startLanguage;
                }

                this.activity.startLanguage = lang;
            } else {
                if (lang.equals(this.activity.startLanguage)) {
                    this.activity.startLanguage = this.activity.resultLanguage;
                }

                this.activity.resultLanguage = lang;
            }

            this.activity.startLanguageText.setText(this.activity.getLanguageName(this.activity.startLanguage));
            this.activity.resultLanguageText.setText(this.activity.getLanguageName(this.activity.resultLanguage));
            this.activity.updateTtsButtons();

        }
    }
}
