/*
 * Runnable that makes the download dialog start its next item when run.
 */
package com.melrevik.wibeetalk;

final class ContentsDownloadRunnable implements Runnable {
    final ContentsDownloadDialog dialog;

    ContentsDownloadRunnable(ContentsDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.downloadNext();
    }
}
