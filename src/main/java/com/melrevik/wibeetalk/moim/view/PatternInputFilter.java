package com.melrevik.wibeetalk.moim.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;

/**
 * Input filter that rejects any inserted text containing a match of the edit text's pattern.
 */
public final class PatternInputFilter implements InputFilter {
	final MoimFilterableEdittext editText;
	Matcher matcher;
	
	public PatternInputFilter(MoimFilterableEdittext editText) {
		this.editText = editText;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// reject the whole input when it contains a match of the edit text's pattern
		matcher = editText.pattern.matcher(source);
		// Returning null accepts the input unchanged; returning "" drops the whole insertion.
		if(!matcher.find()) return null;
		if(editText.filterListener!=null) editText.filterListener.onActionTriggered();
		return "";
	}
}
