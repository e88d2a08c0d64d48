/*
 * Handles a tap on a language button in the chooser. It marks the tapped child of fragment.frame
 * as selected and clears every other child. It then reports that child's tag to fragment.listener
 * as the chosen language code.
 */
package com.melrevik.wibeetalk.translation;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 언어 버튼
 */
final class LanguageItemClickListener implements View.OnClickListener {
	final TranslationLanguageChooseFragment fragment;
	
	LanguageItemClickListener(TranslationLanguageChooseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if( !Global.canClick()) return;
		if (fragment.getView() == null) {
			return;
		}

		// If the tapped view is not among the children, or if frame or language is null, the
		// previously set fragment.language is reported unchanged.
		String lang = fragment.language;

		if (fragment.frame != null && fragment.language != null) {
			for (int i = 0; i < fragment.frame.getChildCount(); i++) {
				if (fragment.frame.getChildAt(i) != null && v.equals(fragment.frame.getChildAt(i))) {
					lang = fragment.frame.getChildAt(i).getTag().toString();
					fragment.frame.getChildAt(i).setSelected(true);
				} else {
					fragment.frame.getChildAt(i).setSelected(false);
				}
			}
		}

		if(fragment.listener != null) {
			fragment.listener.onLanguageChosen(lang);
		}
	}
}
