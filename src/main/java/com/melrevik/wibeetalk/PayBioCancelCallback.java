/*
 * Confirm action of the actionPayBioRegist cancel dialog: it hides the keyboard, marks the
 * activity cancelled, sets RESULT_CANCELED and finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PayBioCancelCallback implements SimpleActionCallback {
	final CancelButtonListener owner;
	
	PayBioCancelCallback(CancelButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
		Global.hideSoftKeyboard(owner.activity);
		owner.activity.resultCanceled = true;
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
	}
}
