/*
 * Plain HTTP GET helper used in two steps: open prepares the connection with fixed headers and a
 * timeout, then connect performs the request and hands back the body stream. connect must follow a
 * successful open, since it uses the stored connection.
 */
package com.telsarix.v3mobileplus.interfaces.network;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloader {
	private HttpURLConnection connection = null;
	private InputStream inputStream = null;
	private URL url = null;
	/**
	 * Returns 0 once the connection is configured and -1 on any failure; no network traffic
	 * happens here, and the timeout, in milliseconds, is used for both connect and read.
	 */
	public final int open(String url, int timeout) {
		try {
			this.url = null;
			this.url = new URL(url);
		    this.connection = null;
		    this.connection = (HttpURLConnection)this.url.openConnection();
			this.connection.setRequestMethod("GET");
			this.connection.setRequestProperty("User-agent", "SecureDownloadManager");
			this.connection.setRequestProperty("Cookie", "ANDROID=DQAAA...BLAHBLAHBLAHYOURTOKENHERE");
			this.connection.setConnectTimeout(timeout);
			this.connection.setReadTimeout(timeout);
		} catch (Exception exception) {
			return -1;
		}
		return 0;
	}
	/**
	 * Returns the body stream only for status codes 200 to 299; a 304 or 404, or any exception,
	 * yields null.
	 */
	public final InputStream connect() {
		if (this.inputStream != null) {
			this.inputStream = null;
		}
	    try {
			this.connection.connect();
		    int responseCode = this.connection.getResponseCode();
		    if (responseCode < 200 || responseCode >= 300) {
		    	return null;
		    }
		    this.inputStream = this.connection.getInputStream();
	    } catch (Exception exception) {
	    	return null;
	    }
		return this.inputStream;
	}
}
