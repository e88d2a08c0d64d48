/*
 * Click handler that dismisses the given dialog, except when the web view activity is flagged as
 * destroyed.
 */
package com.melrevik.wibeetalk;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final DontalkWebViewActivity activity;
	final Dialog dialog;
	
	DialogDismissClickListener( DontalkWebViewActivity activity, Dialog dialog ) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View v ) {
		// The flag is checked on every click, so no dismiss is attempted after destruction.
		if ( activity.destroyed ) {
			return;
		}
		dialog.dismiss();
	}
}
