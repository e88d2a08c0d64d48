/*
 * Enables the restore password screen's OK button only while the password field holds at least
 * four characters, checking again after every edit.
 */
package com.melrevik.wibeetalk.backup;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
	final MessageRestorePasswordFragment fragment;

	@Override
	public void afterTextChanged(Editable inserted) {
		// Reads the field directly rather than the Editable argument. For example, three
		// characters leave the button disabled and a fourth enables it.
		if (this.fragment.passwordInput.getText().toString().length() >= 4) {
			this.fragment.okButton.setEnabled(true);
		} else {
			this.fragment.okButton.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	PasswordTextWatcher(MessageRestorePasswordFragment fragment) {
		this.fragment = fragment;
	}
}
