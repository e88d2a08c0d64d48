/*
 * Rejects inserted text unless it is at most ten characters, each a letter, a digit or one of
 * !@#$%^&*().
 */
package com.melrevik.wibeetalk.pay.join;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericInputFilter implements InputFilter {

	final PayJoinInternetBankingActivity activity;

	/**
	 * 생성자.
	 * @param activity 사용되는 액티비티.
	 */
	AlphanumericInputFilter(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,	Spanned dest, int dstart, int dend) {
		// Returning an empty string drops the whole insertion, while returning null keeps it as
		// typed, as InputFilter defines.
		if (!Pattern.matches("[A-Za-z0-9!@#$%^&*()]{0,10}", source)) {
			return "";
		}

		return null;
	}

}
