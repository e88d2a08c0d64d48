/*
 * Cancel handler for a child-window dialog. It first asks the page in the child WebView to close
 * itself, then either finishes the whole activity or dismisses only this dialog, depending on
 * closeOnCancel.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.content.DialogInterface;
import android.webkit.WebView;

final class CancelListener implements
		DialogInterface.OnCancelListener {
	
	final WebView webView;
	
	final boolean closeOnCancel;
	
	final PayCabinetWebViewActivity activity;
	
	CancelListener(PayCabinetWebViewActivity activity, WebView view,
			boolean closeOnCancel) {
		this.activity = activity;
		this.webView = view;
		this.closeOnCancel = closeOnCancel;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.webView.loadUrl("javascript:this.close()");
		if (this.closeOnCancel) {
			activity.finish();
			return;
		}
		dialog.dismiss();

	}
}
