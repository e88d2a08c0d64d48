/*
 * Revalidates the ID field of DontalkAccountRegisterActivity on every edit. It marks the ID as
 * unconfirmed and styles the check text by whether the input matches the pattern from CommonJNI.
 * It then refreshes the check icon and join button. Only RegisterIdCheckCallback sets idValid back
 * to true, after a successful server check.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegisterDontalkIdWatcher implements TextWatcher {
	final DontalkAccountRegisterActivity activity;
	RegisterDontalkIdWatcher(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		if(this.activity.destroyed) {
			return;
		}

		// Any edit drops an earlier successful server check, so that result does not carry over to
		// the changed text.
		this.activity.idValid = false;
		
		final String pattern = CommonJNI.getDontalkIDPattern();
		// The pattern is fetched and compiled on each keystroke. matches() requires the whole
		// text, not just part of it, to fit the pattern.
		final Pattern regex = java.util.regex.Pattern.compile(pattern);
		final Matcher checker = regex.matcher(editable);
		if (checker.matches()) {
			this.activity.styleValidityIndicator(this.activity.idCheckText, true);
		} else {
			this.activity.styleValidityIndicator(this.activity.idCheckText, false);
		}
		
		this.activity.updateIdCheckIcon();
		this.activity.updateJoinButtonState();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
