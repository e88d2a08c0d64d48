/*
 * Runnable that reports a failure to an optional PackageDownloadListener by calling
 * onDownloadError with a null Throwable, so no exception is attached.
 */
package com.melrevik.wibeetalk.store;

final class NullPackageInfoRunnable implements Runnable {
    final EmoticonStore repository;

    final PackageDownloadListener callback;

    NullPackageInfoRunnable(EmoticonStore repository, PackageDownloadListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onDownloadError(null);
        }
    }
}
