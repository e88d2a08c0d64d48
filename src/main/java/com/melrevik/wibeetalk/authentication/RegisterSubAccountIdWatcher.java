package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sub-account variant of the id watcher. After each edit it clears idValid, styles the indicator
 * by whether the whole text matches CommonJNI.getSubAccountIDPattern, and refreshes the id icon
 * and join button.
 */
final class RegisterSubAccountIdWatcher implements TextWatcher {
	final DontalkAccountRegisterActivity activity;
	
	RegisterSubAccountIdWatcher(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Edits after destruction are ignored, so the views of a finished activity are left alone.
		if(this.activity.destroyed) {
			return;
		}

		final String text = s.toString();
		if(text != null) {
			// Clearing the flag on every edit keeps an earlier check result from applying to
			// changed text.
			this.activity.idValid = false;

			final String pattern = CommonJNI.getSubAccountIDPattern();
			// The pattern is recompiled on every edit. matches() needs the full text to fit, so an
			// id with a valid prefix and one disallowed trailing character is styled false.
			final Pattern regex = java.util.regex.Pattern.compile(pattern);
			final Matcher checker = regex.matcher(text);
			if (checker.matches()) {
				this.activity.styleValidityIndicator(this.activity.idCheckText, true);
			} else {
				this.activity.styleValidityIndicator(this.activity.idCheckText, false);
			}
		}
		
		this.activity.updateIdCheckIcon();
		this.activity.updateJoinButtonState();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
