/*
 * Confirm action of the integration join cancel dialog: it dismisses that dialog if one was
 * passed, marks the activity cancelled with RESULT_CANCELED, hides the keyboard and finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class IntegrationCancelCallback implements SimpleActionCallback {
	final CancelButtonListener owner;
	final CustomAlertDialog dialog;
	
	IntegrationCancelCallback(CancelButtonListener owner, CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		// Skipped after destruction, so a late callback makes no calls on a torn-down activity.
		if(owner.activity.destroyed) { return; }
		if(dialog != null) { dialog.dismiss(); }
		owner.activity.resultCanceled = true;
		owner.activity.setResult(Activity.RESULT_CANCELED);
		Global.hideSoftKeyboard(owner.activity);
		owner.activity.finish();
	}
}
