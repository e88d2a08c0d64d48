/*
 * Runs after the duplicate-id dialog closes. It clears the activity's idValid flag, styles the id
 * indicator with false, and refreshes the id icon and join button.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class RegisterDuplicateIdDismissListener implements DialogInterface.OnDismissListener {
	final RegisterSubAccountCheckCallback parent;
	RegisterDuplicateIdDismissListener(RegisterSubAccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.parent.activity.idValid = false;
		this.parent.activity.styleValidityIndicator(this.parent.activity.idCheckText, false);
		this.parent.activity.updateIdCheckIcon();
		this.parent.activity.updateJoinButtonState();
	}
}
