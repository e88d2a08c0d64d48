/*
 * Forwards the chosen pair of speech-to-text languages to the fragment's listener and closes the
 * popup.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmLanguageClickListener implements View.OnClickListener {

	final SpeechToTextLanguageSelectPopupFragment fragment;

	ConfirmLanguageClickListener(SpeechToTextLanguageSelectPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Returns early, with nothing reported and the popup left open, when Global.canClick()
		// refuses the click.
		if (!Global.canClick()) {
			return;
		}

		if (fragment.listener != null) {
			fragment.listener.onLanguageSelected(fragment.firstLanguage, fragment.secondLanguage);
		}
		// The popup is popped whether or not a listener is set, so confirming always closes it.
		fragment.getFragmentManager().popBackStack();
	}
}
