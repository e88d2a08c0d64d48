package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates the primary password field after each edit. Text that passes isValidPassword marks
 * passwordCheckIcon valid, and passwordValid and the confirm icon become true only if the confirm
 * field holds identical text. Text that fails marks the primary icon invalid and clears
 * passwordValid. The join button state is refreshed last.
 */
final class RegisterPrimaryFieldWatcher implements TextWatcher {
	final DontalkAccountRegisterActivity activity;
	RegisterPrimaryFieldWatcher(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if(s == null) {
			return;
		}

		if(DontalkAccountRegisterActivity.isValidPassword(s.toString())) {
			this.activity.passwordCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(true));
			// Example: both fields hold the same valid text, so passwordValid is true. Appending a
			// character to the primary text keeps it valid if it still passes, but the confirm
			// icon turns false.
			if(this.activity.passwordConfirmInput.getText() != null && this.activity.passwordConfirmInput.getText().toString().equals(s.toString())) {
				this.activity.passwordConfirmCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(true));
				this.activity.passwordValid = true;
			}
			else {
				this.activity.passwordConfirmCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(false));
				this.activity.passwordValid = false;
			}
		}
		else {
			// On invalid primary text the confirm icon is left as it was; only passwordValid is
			// cleared.
			this.activity.passwordCheckIcon.setBackgroundResource(DontalkAccountRegisterActivity.getCheckIconResource(false));
			this.activity.passwordValid = false;
		}
		
		this.activity.updateJoinButtonState();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
