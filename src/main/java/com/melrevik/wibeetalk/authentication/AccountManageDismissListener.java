/*
 * Runs when the failure dialog raised by AccountManageResponseListener is dismissed. It shows the
 * fragment's progress bar and starts a UserManager login request, and AccountManageLoginCallback
 * handles the outcome.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class AccountManageDismissListener implements DialogInterface.OnDismissListener {
	final AccountManageResponseListener parent;
	
	AccountManageDismissListener(AccountManageResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The progress bar stays visible until AccountManageLoginCallback hides it, which it does
		// on both accept and reject.
		this.parent.parent.fragment.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestLogin(this.parent.parent.fragment.getActivity(), new AccountManageLoginCallback(this));
	}
}
