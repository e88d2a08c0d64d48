/*
 * Chrome client for the main cabinet WebView. Each popup request gets a new dialog-hosted child
 * WebView with closeOnCancel set to true, so cancelling a popup opened from the main page finishes
 * the whole activity.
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

	MainChromeClient(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onCreateWindow(WebView view,
			boolean isDialog, boolean isUserGesture, Message resultMsg) {
		WebView childView = activity.createChildWindow(true);
		((WebView.WebViewTransport) resultMsg.obj)
				.setWebView(childView);
		resultMsg.sendToTarget();
		return true;
	}
}
