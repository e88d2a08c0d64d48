/*
 * Cancel handler for a web view dialog. It first asks the page to close through a javascript URL.
 * It then either finishes the activity or only dismisses the dialog, depending on closeOnCancel.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.webkit.WebView;

final class WebViewCancelListener implements DialogInterface.OnCancelListener {
	final DontalkWebViewActivity activity;
	final WebView view;
	final boolean closeOnCancel;
	
	WebViewCancelListener( DontalkWebViewActivity activity, WebView view, boolean closeOnCancel ) {
		this.activity = activity;
		this.view = view;
		this.closeOnCancel = closeOnCancel;
	}

	@Override
	public final void onCancel( DialogInterface dlg ) {
		// The page is told to close in both branches, before the activity or the dialog goes away.
		view.loadUrl( "javascript:this.close()" );
		if ( closeOnCancel ) {
			activity.finish();
		} else {
			dlg.dismiss();
		}
	}
}
