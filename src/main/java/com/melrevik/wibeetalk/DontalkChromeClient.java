/*
 * Supplies the activity's chrome behaviour: pages that open a new window get a child web view
 * created by the activity, and geolocation prompts are granted for the requesting origin without
 * retaining the grant.
 */
package com.melrevik.wibeetalk;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DontalkChromeClient extends WebChromeClient {
	final DontalkWebViewActivity activity;

	DontalkChromeClient(DontalkWebViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
		WebView newWebView = activity.createChildWebView(true);
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		// Sending the message hands the new web view back to the requesting page; returning true
		// tells WebView the window was created.
		resultMsg.sendToTarget();
		return true;
	}
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	    callback.invoke(origin, true, false);
	}
}
