/*
 * Handles the login result started by AccountManageDismissListener. It reaches the fragment
 * through the chain dismiss listener, response listener, action listener. Acceptance hides the
 * progress bar and, depending on hideActions, either pops back or shows the email check fragment.
 * Rejection hides it and toasts any message.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.StringCallback;

final class AccountManageLoginCallback implements StringCallback {
	final AccountManageDismissListener parent;
	AccountManageLoginCallback(AccountManageDismissListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onAccept(String message) {
		this.parent.parent.parent.fragment.progressBar.setVisibility(View.GONE);
		
		if(this.parent.parent.parent.fragment.hideActions) {
			this.parent.parent.parent.fragment.getFragmentManager().popBackStack();
		}
		else {
			this.parent.parent.parent.fragment.showEmailCheckFragment();	
		}
	}
	@Override
	public final void onReject(String message) {
		this.parent.parent.parent.fragment.progressBar.setVisibility(View.GONE);
		// A null rejection message shows nothing; the progress bar is already hidden at this
		// point.
		if(message != null) {
			Toast.makeText(this.parent.parent.parent.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}
}
