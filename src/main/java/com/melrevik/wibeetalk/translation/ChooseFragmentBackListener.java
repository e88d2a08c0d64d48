/*
 * Closes the language chooser: when Global.canClick() allows the click, it pops the back stack
 * entry that showLanguageChooser added for TranslationLanguageChooseFragment.
 */
package com.melrevik.wibeetalk.translation;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 뒤로가기 버튼
 */
final class ChooseFragmentBackListener implements View.OnClickListener {
	final TranslationLanguageChooseFragment fragment;
	
	ChooseFragmentBackListener(TranslationLanguageChooseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if( !Global.canClick()) return;
		
		fragment.getFragmentManager().popBackStack();
	}
}
