/*
 * Tells the page that the download of url ended with status 0, the value SaveFileCallback uses for
 * failure.
 */
package com.melrevik.wibeetalk;

final class DownloadCompleteRunnable implements Runnable {

	final DontalkJsBridge host;

	final String url;

	DownloadCompleteRunnable(final DontalkJsBridge host, final String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		this.host.callOnDownloadComplete(this.url, 0);
	}

}
