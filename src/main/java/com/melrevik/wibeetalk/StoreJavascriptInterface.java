/*
 * Exposes emoticon store actions to JavaScript in the activity's WebView and sends results back by
 * loading javascript: URLs. Calls from the page arrive off the UI thread, so each bridge method
 * first checks the activity's destroyed flag. It then posts a runnable to the activity's handler
 * or UI thread, or opens an EmoticonPackageDownloader dialog. Listeners and runnables report back
 * through the callOn methods, which escape every argument before it goes inside a quoted script
 * string.
 */
package com.melrevik.wibeetalk;

import android.webkit.JavascriptInterface;

import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;
import com.melrevik.wibeetalk.store.PackageDownloaderListener;
import com.melrevik.wibeetalk.store.PackageItemViewDialog;

public final class StoreJavascriptInterface {

	final DontalkWebViewActivity activity;

	private String javascriptName;

	public StoreJavascriptInterface(final DontalkWebViewActivity activity) {
		super();

		this.activity = activity;
		this.javascriptName = "DontalkStoreJavascriptFunction";
	}

	PackageItemViewDialog packageDialog;

	@JavascriptInterface
	public final void getAvailablePackages() {
		if (this.activity.destroyed)
			return;

		this.activity.handler.post(new AvailablePackagesRunnable(this));
	}

	@JavascriptInterface
	public final void downloadPackage(final String packageId) {
		if (this.activity.destroyed)
			return;

		// Without a network no downloader is opened; NoNetworkRunnable is posted to the handler
		// instead.
		if (!Global.isNetworkAvailable(this.activity)) {
			this.activity.handler.post(new NoNetworkRunnable(this));
			return;
		}

		this.activity.getApplicationContext();

		final PackageDownloadListener listener = new PackageDownloadListener(this);
		final EmoticonPackageDownloader downloader = new EmoticonPackageDownloader(packageId, listener);
		downloader.show(this.activity.getSupportFragmentManager(), "downloader");
	}

	@JavascriptInterface
	public final void downloadMultiPackage(final String packageIdString) {
		if (this.activity.destroyed)
			return;

		if (!Global.isNetworkAvailable(this.activity)) {
			this.activity.handler.post(new NoNetworkMultiRunnable(this));
			return;
		}

		if (packageIdString == null)
			return;

		// The ids arrive as one comma-separated string: "a,b" gives two ids, and since split drops
		// trailing empty strings, "a,b," also gives two.
		final String[] packageIds = packageIdString.split(",");

		if (packageIds == null || packageIds.length <= 0)
			return;

		final PackageDownloaderListener listener = new PackageDownloadMultiListener(this);
		final EmoticonPackageDownloader downloader = new EmoticonPackageDownloader(packageIds, listener);
		downloader.show(this.activity.getSupportFragmentManager(), "downloader");
	}

	@JavascriptInterface
	public final void removePackage(final String packageId) {

		if (this.activity.destroyed)
			return;

		this.activity.handler.post(new RemovePackageRunnable(this, packageId));
	}

	@JavascriptInterface
	public final void showPackageItem(final String packageId) {
		if (this.activity.destroyed)
			return;

		// Posted with runOnUiThread rather than the handler.
		this.activity.runOnUiThread(new ShowPackageItemRunnable(this, packageId));
	}

	public final void callOnResponseAvailablePackages(final String packages) {
		this.activity.contentWebView.loadUrl(String.format("javascript:onResponseAvailablePackages('%s');", escapeJsString(packages)));
	}

	public final void callOnDownloadComplete(final String ids) {
		// A null id calls onDownloadComplete with no argument at all.
		if (ids == null) {
			this.activity.contentWebView.loadUrl("javascript:onDownloadComplete();");
		} else {
			this.activity.contentWebView.loadUrl(String.format("javascript:onDownloadComplete('%s');", escapeJsString(ids)));
		}
	}

	public final void callOnDownloadFailed(final String id) {
		this.activity.contentWebView.loadUrl(String.format("javascript:onDownloadFailed('%s');", escapeJsString(id)));
	}
	
	public final void callOnRemoveComplete(final String id) {
		this.activity.contentWebView.loadUrl(String.format("javascript:onRemoveComplete('%s');", escapeJsString(id)));
	}

	private static String escapeJsString(final String value) {
		final String text = String.valueOf(value);
		final StringBuilder sb = new StringBuilder(text.length());

		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);

			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ',' || c == '.' || c == '_' || c == '-')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}

		return sb.toString();
	}

}
