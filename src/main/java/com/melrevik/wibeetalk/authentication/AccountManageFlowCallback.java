/*
 * Receives a sign-up result for the account-manage fragment. It first pops the back stack once for
 * each of the email certification and email confirmation fragments found by tag. It then routes on
 * resultCode: 0 and 1 open the password change screen with that same code, and 2 pops further.
 */
package com.melrevik.wibeetalk.authentication;

final class AccountManageFlowCallback implements SignUpResultListener {
	final DontalkAccountManageFragment fragment;
	AccountManageFlowCallback(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(String email, int resultCode) {
		// One popBackStack is requested per tag found, so with both fragments present two entries
		// are popped before the result code is examined.
		if(this.fragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
			this.fragment.getFragmentManager().popBackStack();	
		}
		if(this.fragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
			this.fragment.getFragmentManager().popBackStack();	
		}
		
		if(resultCode == 0) {
			DontalkAccountManageFragment.showPasswordChangeFragment(this.fragment, 0);
		}
		else if(resultCode == 1) {
			DontalkAccountManageFragment.showPasswordChangeFragment(this.fragment, 1);
		}
		else if(resultCode == 2) {
			// For code 2 one more entry is popped. A second entry is popped when hideActions is
			// set; otherwise the email check fragment is shown. Any other code causes only the
			// tag-based pops above.
			this.fragment.getFragmentManager().popBackStack();
			if(this.fragment.hideActions) {
				this.fragment.getFragmentManager().popBackStack();
			}
			else {
				this.fragment.showEmailCheckFragment();	
			}
		}
	}
}
