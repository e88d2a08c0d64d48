/*
 * Clear-button handler for the available-email check fragment. When clicks are allowed, it empties
 * emailInput, and it does nothing if that field has not been set.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class EmailCheckClearClickListener implements View.OnClickListener {
	final DontalkAccountAvailableEmailCheckFragment fragment;
	EmailCheckClearClickListener(DontalkAccountAvailableEmailCheckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if(Global.canClick() == false) {
			return;
		}
		if(this.fragment.emailInput != null) {
			this.fragment.emailInput.setText("");
		}
	}
}
