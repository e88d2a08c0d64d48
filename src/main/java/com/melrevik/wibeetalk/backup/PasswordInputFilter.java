/*
 * Input filter for the restore password field. An edit is kept only when the inserted text matches
 * the regex from CommonJNI.getWibeePasswordFilter(). Otherwise the inserted text is dropped and a
 * short toast about unsupported characters is shown.
 */
package com.melrevik.wibeetalk.backup;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;

import java.util.regex.Pattern;

final class PasswordInputFilter implements InputFilter {
	final MessageRestorePasswordFragment fragment;

	@Override
	public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
		// Empty source text, as with deletions, is always allowed; returning null keeps the change
		// as typed.
		if ((src.length() <= 0) || (Pattern.matches(CommonJNI.getWibeePasswordFilter(), src))) {
			return null;
		} else {
			// The toast is created once and cached on the fragment, so every rejected keystroke
			// reuses the same Toast.
			if ((this.fragment.toast == null) && (this.fragment.getActivity() != null)) {
				this.fragment.toast = Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);
			}
			this.fragment.toast.show();
			// Returning an empty string replaces the inserted range with nothing.
			return "";
		}
	}

	PasswordInputFilter(MessageRestorePasswordFragment fragment) {
		this.fragment = fragment;
	}
}
