/*
 * Close confirmation for the web view screen. Unless the activity is flagged destroyed, it
 * dismisses the dialog, sets resultCanceled and RESULT_CANCELED, hides the keyboard and finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class WebViewCloseConfirmListener implements SimpleActionCallback {
	final DontalkWebViewActivity activity;
	final CustomAlertDialog dialog;
	
	WebViewCloseConfirmListener( DontalkWebViewActivity activity, CustomAlertDialog dialog ) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if ( activity.destroyed ) {
			return;
		}
		if ( dialog != null ) {
			dialog.dismiss();
		}
		activity.resultCanceled = true;
		// The result is set before finish, so the caller receives RESULT_CANCELED.
		activity.setResult( Activity.RESULT_CANCELED );
		Global.hideSoftKeyboard( activity );
		activity.finish();
	}
}
