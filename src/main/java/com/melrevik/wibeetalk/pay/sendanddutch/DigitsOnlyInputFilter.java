/*
 * Input filter that rejects any inserted text containing a non-digit character.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DigitsOnlyInputFilter implements InputFilter {
	@SuppressWarnings("unused")
	final PaySendInputFragment fragment;
	DigitsOnlyInputFilter(PaySendInputFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Returning null keeps the typed text, while returning "" drops the whole insertion, so
	 * pasting "12a" inserts nothing rather than "12". An empty source, as on deletion, passes
	 * through.
	 */
	@Override public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (source != null && source.length() > 0) {
			final Pattern patternCheck = Pattern.compile("^[0-9]+$");
			final Matcher matcher = patternCheck.matcher(source);
			if (!matcher.matches()) {
				return "";
			}
		}
		return null;
	}
}
