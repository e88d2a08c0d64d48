/*
 * Click handler bound to one DontalkAccountManageFragment. When Global.canClick() allows the
 * click, it passes that fragment to the static logOutSubAccount method.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountManageDefaultClickListener implements View.OnClickListener {
	final DontalkAccountManageFragment fragment;
	AccountManageDefaultClickListener(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if(Global.canClick() == false) {
			return;
		}
		DontalkAccountManageFragment.logOutSubAccount(this.fragment);
	}
}
