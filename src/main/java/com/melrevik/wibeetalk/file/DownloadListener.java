package com.melrevik.wibeetalk.file;

import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

/**
 * Removes the downloader from the manager on completion, cleanup or cancel, so isDownloading
 * becomes false and the same file can be downloaded again. Progress is ignored.
 */
final class DownloadListener implements ChatFileTaskListener {
    final FileInfoManager mgr;
    final String fileID;

    /**
     * Creates a new DownloadListener from a specified manager and file ID.
     *
     * @param mgr The file info manager in which this listener was created.
     * @param fileID The ID of the file being downloaded.
     */
    DownloadListener(FileInfoManager mgr, String fileID) {
        this.mgr = mgr;
        this.fileID = fileID;
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onResult(int result) {
        mgr.downloaders.remove(fileID);
    }

    @Override
    public final void onPrepareCleanup(boolean success) {
        mgr.downloaders.remove(fileID);
    }

    @Override
    public final void onCancel() {
        mgr.downloaders.remove(fileID);
    }

}
