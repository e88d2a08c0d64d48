/*
 * Callback from the voice language picker: it writes the chosen start and result languages into
 * the activity's voice fields and refreshes the voice views, without saving to preferences or
 * changing the listening state.
 */
package com.melrevik.wibeetalk.translation;

import com.melrevik.wibeetalk.popupfragments.LanguageSelectListener;

final class VoiceLanguageSelectListener implements LanguageSelectListener {
    final ActivityClickListener owner;
    VoiceLanguageSelectListener(ActivityClickListener owner) { this.owner = owner; }

    @Override
    public final void onLanguageSelected(String startLang, String resultLang) {
        owner.activity.voiceStartLanguage = startLang;
        owner.activity.voiceResultLanguage = resultLang;
        owner.activity.updateVoiceLanguageViews();
    }
}
