/*
 * Runnable that calls the downloader's callback with onDownloadStart. The callback is read when
 * run executes, and nothing happens if it is null.
 */
package com.melrevik.wibeetalk.store;

final class DownloadDoneRunnable implements Runnable {
        final EmoticonPackageDownloader downloader;

        DownloadDoneRunnable(EmoticonPackageDownloader downloader) {
                this.downloader = downloader;
        }

        @Override
        public final void run() {
                if (downloader.callback != null) {
                        downloader.callback.onDownloadStart(downloader);
                }
        }
}
