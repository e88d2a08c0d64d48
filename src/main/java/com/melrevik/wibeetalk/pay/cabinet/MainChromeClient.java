/*
 * Chrome client for the main WebView. Each new-window request from the page creates a child dialog
 * WebView through createChildWindow(true). That WebView is handed back through the
 * WebViewTransport message. Because the flag is true, cancelling that dialog finishes the whole
 * activity.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 웹뷰에 대한 크롬을 가져올 클라이언트 리스너
 */
final class MainChromeClient extends WebChromeClient {
	
	final PayCabinetWebViewActivity activity;

	MainChromeClient(PayCabinetWebViewActivity paramPayCabinetWebViewActivity) {
		activity = paramPayCabinetWebViewActivity;
	}

	@Override
	public final boolean onCreateWindow(WebView paramWebView,
			boolean paramBoolean, boolean paramBoolean2, Message paramMessage) {
		WebView localWebView = activity.createChildWindow(true);
		((WebView.WebViewTransport) paramMessage.obj)
				.setWebView(localWebView);
		paramMessage.sendToTarget();
		return true;
	}
}
