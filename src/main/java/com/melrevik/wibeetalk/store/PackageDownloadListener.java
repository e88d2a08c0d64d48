/*
 * Reports a finished package download with its PackageInfo and a string, or the Throwable that
 * stopped it.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageInfo;

public interface PackageDownloadListener {
	void onDownloaded(PackageInfo info, String requestUrl);

	void onDownloadError(Throwable throwable);
}
