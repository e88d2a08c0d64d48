/*
 * Input filter that rejects inserted text unless all of it matches the pattern from
 * CommonJNI.getWibeePasswordFilter. Under the InputFilter contract, returning an empty string
 * drops the insertion and returning null keeps it unchanged.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

import com.melrevik.jni.CommonJNI;

final class RegisterPasswordFilter implements InputFilter {
	final DontalkAccountRegisterActivity activity;
	RegisterPasswordFilter(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// An empty source, as with a deletion, skips the check and is always accepted.
		if(source.length() > 0) {
			final String pattern = CommonJNI.getWibeePasswordFilter();
			final boolean matched = java.util.regex.Pattern.matches(pattern, source);
			if(matched == false) {
				// The activity's shared toast is shown for each rejected insertion.
				this.activity.unsupportedCharToast.show();
				return "";
			}
		}
		
		return null;
	}
}
