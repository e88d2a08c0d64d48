/*
 * Close-button handler for the register activity. Unless the activity is already destroyed, it
 * hides the soft keyboard and finishes the activity without setting a result.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RegisterCloseClickListener implements View.OnClickListener {
	final DontalkAccountRegisterActivity activity;
	RegisterCloseClickListener(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(this.activity.destroyed)
			return;
		
		Global.hideSoftKeyboard(this.activity);
		this.activity.finish();
	}
}
