/*
 * Cancel handler for a child-window dialog. It first asks the page in the child WebView to close
 * itself through a javascript: URL. It then either finishes the whole activity or only dismisses
 * the dialog, depending on the flag given at construction.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.content.DialogInterface;
import android.webkit.WebView;

final class CancelListener implements
		DialogInterface.OnCancelListener {
	
	final WebView webView;
	
	/**
	 * True for windows opened from the main WebView (MainChromeClient) and false for windows
	 * opened from a child (ChildChromeClient).
	 */
	final boolean closeOnCancel;
	
	final PayCabinetWebViewActivity activity;
	
	CancelListener(PayCabinetWebViewActivity paramPayCabinetWebViewActivity2, WebView paramWebView,
			boolean paramBoolean) {
		this.activity = paramPayCabinetWebViewActivity2;
		this.webView = paramWebView;
		this.closeOnCancel = paramBoolean;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		this.webView.loadUrl("javascript:this.close()");
		if (this.closeOnCancel) {
			activity.finish();
			return;
		}
		paramDialogInterface.dismiss();

	}
}
