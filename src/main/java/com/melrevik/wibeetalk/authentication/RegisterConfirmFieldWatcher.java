package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates the confirmation password field after each edit. passwordValid and the confirm check
 * icon become true only when the confirm text passes isValidPassword and equals the current
 * passwordInput text; otherwise both are set false. The join button state is refreshed last.
 */
final class RegisterConfirmFieldWatcher implements TextWatcher {
	final DontalkAccountRegisterActivity activity;
	RegisterConfirmFieldWatcher(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if(s == null) {
			return;
		}
		
		// For example, typing the same valid text in both fields sets passwordValid true, and
		// changing one character of the confirm text sets it false again.
		if(DontalkAccountRegisterActivity.isValidPassword(s.toString())) {
			if(this.activity.passwordInput.getText().toString().equals(s.toString())) {
				this.activity.passwordConfirmCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(true));
				this.activity.passwordValid = true;
			}
			else {
				this.activity.passwordConfirmCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(false));
				this.activity.passwordValid = false;
			}
		}
		else {
			// A confirm text that fails isValidPassword is rejected before any comparison, even if
			// it equals the primary text.
			this.activity.passwordConfirmCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(false));
			this.activity.passwordValid = false;
		}
		
		this.activity.updateJoinButtonState();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
