/*
 * Forwards a confirmation result by opening the email certification fragment with the result code.
 * The email passed in is not used.
 */
package com.melrevik.wibeetalk.authentication;

final class AccountManageStepCallback implements ConfirmResultListener {
	final DontalkAccountManageFragment fragment;
	AccountManageStepCallback(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(String resultEmail, int resultCode) {
		DontalkAccountManageFragment.showEmailCertiFragment(this.fragment, resultCode);
	}
}
