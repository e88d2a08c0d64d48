/*
 * Updates the language pair when a language option is tapped. It reads which slot the tap targets
 * from the view's tags and swaps the two slots if needed, so both never hold the same language.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class LanguageTagClickListener implements View.OnClickListener {

	final SpeechToTextLanguageSelectPopupFragment fragment;

	LanguageTagClickListener(SpeechToTextLanguageSelectPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		// The first-slot tag is checked before the second-slot tag; a view with neither tag only
		// triggers a refresh.
		if (v.getTag(R.string.langauge_first) != null) {
			String newFirst = v.getTag(R.string.langauge_first).toString();
			// Choosing the language already in the other slot swaps them; for example, with first
			// "ko" and second "en", tapping first "en" gives first "en" and second "ko".
			if (newFirst.equals(fragment.secondLanguage)) {
				fragment.secondLanguage = fragment.firstLanguage;
			}
			fragment.firstLanguage = newFirst;
		} else if (v.getTag(R.string.language_second) != null) {
			String newSecond = v.getTag(R.string.language_second).toString();
			if (newSecond.equals(fragment.firstLanguage)) {
				fragment.firstLanguage = fragment.secondLanguage;
			}
			fragment.secondLanguage = newSecond;
		}
		// The views are redrawn after every accepted click, even when nothing changed.
		fragment.refreshLanguageViews();
	}
}
