/*
 * Chrome client for nested popups. A window opened from a child page gets its own new
 * dialog-hosted WebView, and a page-initiated close dismisses the dialog stored in the view's tag.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChildChromeClient extends WebChromeClient {
	
	final PayCabinetWebViewActivity activity;
	
	ChildChromeClient(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCloseWindow(WebView view) {
		super.onCloseWindow(view);
		Dialog dialog = null;
		// createChildWindow sets the tag to the hosting dialog; any other kind of tag is ignored.
		if ((view.getTag() instanceof Dialog)) {
			dialog = (Dialog) view.getTag();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public final boolean onCreateWindow(WebView view,
			boolean isDialog, boolean isUserGesture, Message resultMsg) {
		WebView childView = activity.createChildWindow(false);
		((WebView.WebViewTransport) resultMsg.obj)
				.setWebView(childView);
		resultMsg.sendToTarget();
		return true;
	}
}
