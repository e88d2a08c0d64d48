package com.ellazo.android.fido.rpsdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one wait dialog shown while a FIDO operation talks to the server.
 */
public final class ProgressIndicator {

	private static ProgressDialog dialog;

	private ProgressIndicator() {
	}

	/** Shows the wait dialog when show is true and none is showing. */
	public static void show(Context context, boolean show) {
		if (!show || (dialog != null && dialog.isShowing())) {
			return;
		}
		try {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
			dialog.show();
		} catch (RuntimeException e) {
			dialog = null;
		}
	}

	public static void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (RuntimeException e) {
			// the window is already gone
		}
		dialog = null;
	}
}
