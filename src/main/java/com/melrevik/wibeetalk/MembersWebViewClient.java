/*
 * Keeps web navigation inside the members web view and turns iwebaction: links into activity
 * actions. The error and page-finished overrides only defer to the default behavior.
 */
package com.melrevik.wibeetalk;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MembersWebViewClient extends WebViewClient {
	
	final WiBeeMembersWebViewActivity activity;

	public MembersWebViewClient(WiBeeMembersWebViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// For "iwebaction:close" the activity receives "close". Other URLs load in the activity's
    	// webView rather than the view passed in. Returning true stops the WebView from loading
    	// the original URL itself.
    	if (url.startsWith("iwebaction:")) {
    		this.activity.parseActionCode(url.substring("iwebaction:".length()));
    	} else {
    		this.activity.webView.loadUrl(url);
    	}
        return true;
    }
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
