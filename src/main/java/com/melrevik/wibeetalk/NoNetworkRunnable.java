/*
 * Shows the bundled noNetwork.html page in the content WebView when a single-package download is
 * requested while offline.
 */
package com.melrevik.wibeetalk;

final class NoNetworkRunnable implements Runnable {

	final StoreJavascriptInterface host;

	NoNetworkRunnable(final StoreJavascriptInterface host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		this.host.activity.contentWebView.loadUrl("file:///android_asset/noNetwork.html");
	}

}
