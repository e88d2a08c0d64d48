/*
 * Web chrome client for the activity's web view. It serves new-window requests with a child web
 * view and routes geolocation prompts through a confirm popup.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.DialogButtonType;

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
		resultMsg.sendToTarget();
		return true;
	}
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	    // The page gets the location only if the user allows it; the answer is not kept.
	    new AlertPopup(activity).showWithType(origin + "\n" + activity.getString(R.string.permission_location_info), DialogButtonType.CONFIRM,
	            which -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false));
	}
}
