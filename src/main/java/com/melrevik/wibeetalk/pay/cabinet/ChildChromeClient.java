/*
 * Chrome client for child WebViews. A new-window request from a child page opens another nested
 * dialog through createChildWindow(false), so cancelling that dialog only closes it. A window
 * close from the page dismisses the dialog stored in the WebView's tag.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChildChromeClient extends WebChromeClient {
	
	final PayCabinetWebViewActivity activity;
	
	ChildChromeClient(PayCabinetWebViewActivity paramPayCabinetWebViewActivity1) {
		activity = paramPayCabinetWebViewActivity1;
	}

	@Override
	public final void onCloseWindow(WebView paramWebView) {
		super.onCloseWindow(paramWebView);
		Dialog dialog = null;
		// createChildWindow stores the owning dialog as the tag; a WebView with no tag or a
		// different tag is left alone.
		if ((paramWebView.getTag() instanceof Dialog)) {
			dialog = (Dialog) paramWebView.getTag();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public final boolean onCreateWindow(WebView paramWebView,
			boolean paramBoolean1, boolean paramBoolean2, Message paramMessage) {
		WebView localWebView = activity.createChildWindow(false);
		((WebView.WebViewTransport) paramMessage.obj)
				.setWebView(localWebView);
		// The transport message must be sent after setWebView so the page's new window is bound to
		// the child WebView.
		paramMessage.sendToTarget();
		return true;
	}
}
