/*
 * Dismiss listener whose onDismiss does nothing, so dismissing a dialog it is attached to has no
 * extra effect.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class WebViewDismissListener implements DialogInterface.OnDismissListener {
	final DontalkWebViewActivity activity;
	
	WebViewDismissListener( DontalkWebViewActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss( DialogInterface dlg ) {
	}
}
