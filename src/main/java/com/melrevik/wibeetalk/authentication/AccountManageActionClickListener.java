/*
 * Click handler bound to one DontalkAccountManageFragment. When Global.canClick() allows the
 * click, it passes that fragment to the static requestEmailCheck method.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountManageActionClickListener implements View.OnClickListener {
	final DontalkAccountManageFragment fragment;
	AccountManageActionClickListener(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A refused click is dropped entirely, so no email check request starts.
		if(Global.canClick() == false) {
			return;
		}
		DontalkAccountManageFragment.requestEmailCheck(this.fragment);
	}
}
