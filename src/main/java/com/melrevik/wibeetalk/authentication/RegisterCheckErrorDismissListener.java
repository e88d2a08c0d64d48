/*
 * Runs after the dialog from RegisterSubAccountCheckCallback's false branch closes. It sets the
 * activity's idValid flag to true, styles the id indicator with false, and then refreshes the id
 * icon and the join button.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class RegisterCheckErrorDismissListener implements DialogInterface.OnDismissListener {
	final RegisterSubAccountCheckCallback parent;
	RegisterCheckErrorDismissListener(RegisterSubAccountCheckCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.parent.activity.idValid = true;
		this.parent.activity.styleValidityIndicator(this.parent.activity.idCheckText, false);
		this.parent.activity.updateIdCheckIcon();
		this.parent.activity.updateJoinButtonState();
	}
}
