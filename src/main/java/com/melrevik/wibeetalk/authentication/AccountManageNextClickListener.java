/*
 * Next-button handler that branches on the fragment's idType. A value of 2 opens the password
 * check fragment. A value of 0 or 1 opens email confirmation for userAccount with mode 1. Any
 * other value does nothing.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountManageNextClickListener implements View.OnClickListener {
	final DontalkAccountManageFragment fragment;
	AccountManageNextClickListener(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if(Global.canClick() == false) {
			return;
		}

		if(this.fragment.idType == 2) {
			DontalkAccountManageFragment.showPasswordCheckFragment(this.fragment);
		}
		else if(this.fragment.idType == 0 || this.fragment.idType == 1) {
			DontalkAccountManageFragment.showEmailConfirmFragment(this.fragment, this.fragment.userAccount, 1);
		}
	}
}
