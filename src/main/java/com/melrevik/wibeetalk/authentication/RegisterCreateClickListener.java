package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Create-button handler for the register activity. Clicks are dropped when Global.canClick()
 * refuses or the activity is destroyed; otherwise the keyboard is hidden first. In registerMode 0,
 * UserManager creates a sub-account from the id and password fields and
 * RegisterCreateResultCallback handles the outcome. Any other mode delegates to
 * requestAccountRegister.
 */
final class RegisterCreateClickListener implements View.OnClickListener {
	final DontalkAccountRegisterActivity activity;
	RegisterCreateClickListener(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(Global.canClick() == false)
			return;
		if(this.activity.destroyed)
			return;
		
		Global.hideSoftKeyboard(this.activity);
		
		if(this.activity.registerMode == 0) {
			// The progress bar stays shown until RegisterCreateResultCallback hides it.
			this.activity.progressBar.setVisibility(View.VISIBLE);
			UserManager.getInstance().createSubAccount(this.activity, this.activity.accountIdInput.getText().toString(), this.activity.passwordInput.getText().toString(), new RegisterCreateResultCallback(this.activity));
		}
		else {
			this.activity.requestAccountRegister();
		}
	}
}
