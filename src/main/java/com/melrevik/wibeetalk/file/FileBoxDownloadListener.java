/*
 * Relays a download task's callbacks to its owning FileBoxDownloader, keeping the download
 * notification and saved file path in step. It reads and writes the downloader's package-private
 * fields directly: it stores progress there as a 0–100 percent, and it fans each callback out to
 * the downloader's listeners after its own bookkeeping, except results, which are forwarded before
 * the notification is cancelled.
 */
package com.melrevik.wibeetalk.file;

import android.media.MediaScannerConnection;

import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

final class FileBoxDownloadListener implements ChatFileTaskListener {
    final FileBoxDownloader downloader;
    final String filePath;

    FileBoxDownloadListener(FileBoxDownloader downloader, String filePath) {
        this.downloader = downloader;
        this.filePath = filePath;
    }

    @Override
    public final void onPrepareCleanup(boolean sucess) {
        if(sucess){
            MediaScannerConnection.scanFile(this.downloader.context,
                    new String[] {filePath},
                    null,
                    null);
        }
        // The notification is finished and the path saved whether or not sucess is true; only the
        // media scan depends on it.
        FileInfoManager.getInstance().finishDownloadNotification(downloader.context, downloader.fileInfo);
        FileInfoManager.getInstance().saveFilePath(downloader.context, downloader.fileInfo, filePath);
        if(this.downloader.listeners != null){
            for(ChatFileTaskListener listener: this.downloader.listeners){
                listener.onPrepareCleanup(sucess);
            }
        }
    }

    @Override
    public final void onResult(int result) {
        if(this.downloader.listeners != null){
            for(ChatFileTaskListener listener: this.downloader.listeners){
                listener.onResult(result);
            }
        }
        FileInfoManager.getInstance().cancelDownloadNotification(downloader.fileInfo);

    }

    @Override
    public final void onProgress(float progress) {
        // A fraction of 0.5 becomes 50, and 1.2 becomes 120, which the check below clamps to 100.
        this.downloader.progress = (int)(progress*100);
        // The stored progress is already updated even when this returns early, so getProgress
        // reflects it for cancelled tasks too.
        if ((downloader.fileInfo == null) || downloader.task.isCancelled()) {
            return;
        }
        if (downloader.progress >= 100) {
            downloader.progress = 100;
        }

        FileInfoManager.getInstance().updateDownloadNotification(downloader.fileInfo, downloader.progress);
        if(this.downloader.listeners != null){
            for(ChatFileTaskListener listener: this.downloader.listeners){
                // Listeners receive the percent (0–100), not the original fraction.
                listener.onProgress(this.downloader.progress);
            }
        }
    }

    /**
     * Does nothing; FileBoxDownloader.cancel notifies its listeners itself.
     */
    @Override
    public final void onCancel() {

    }
}
