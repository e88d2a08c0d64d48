/*
 * Loads url in the content WebView as a POST carrying the activity's common parameters, or loads
 * the bundled no-network page when offline.
 */
package com.melrevik.wibeetalk;

import cz.msebera.android.httpclient.util.EncodingUtils;

final class PostUrlRunnable implements Runnable {

	final DontalkJsBridge host;

	final String url;

	PostUrlRunnable(final DontalkJsBridge host, final String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		final String params = this.host.activity.makeCommonParams();

		// isStarted is set before the network check, so it is true on both paths.
		this.host.activity.isStarted = true;

		// 네트워크 연결되지 않음...
		if (!Global.isNetworkAvailable(this.host.activity))
			this.host.activity.contentWebView.loadUrl("file:///android_asset/noNetwork.html");
		else
			this.host.activity.contentWebView.postUrl(this.url, EncodingUtils.getBytes(params, "BASE64"));
	}

}
