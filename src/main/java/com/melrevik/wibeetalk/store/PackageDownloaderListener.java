/*
 * Callbacks for a package download's start, with its downloader, and its outcome.
 */
package com.melrevik.wibeetalk.store;

public interface PackageDownloaderListener {
    void onDownloadStart(EmoticonPackageDownloader downloader);
    void onDownloadSuccess(String packageName);
    void onDownloadFailure(String packageName);
}
