/*
 * When the watched dialog is dismissed, hides the activity's progress bar, skipping this if the
 * activity was already destroyed.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.view.View;

final class LoanProgressHideListener implements DialogInterface.OnDismissListener {
	final DontalkWebViewActivity activity;
	
	LoanProgressHideListener(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.destroyed) { return; }
		activity.progressBar.setVisibility(View.GONE);
	}
}
