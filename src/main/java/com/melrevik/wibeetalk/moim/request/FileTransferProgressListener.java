/*
 * Forwards transfer progress for one PostFileInfo into its FileUploadTask, tagged with the task's
 * progress key, and ignores finish events.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class FileTransferProgressListener implements TransferCallback {
    final FileUploadTask task;
    final PostFileInfo fileInfo;


    FileTransferProgressListener(FileUploadTask task, PostFileInfo fileInfo) {
        this.task = task;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onFileProgress(String key, long progress) {
        // Reads completedCount and totalCount from the task at call time, so the counts include
        // the file now uploading; the long progress is narrowed to int.
        task.postProgress(fileInfo, (int) progress, task.completedCount, task.totalCount, task.progressKey);
    }

    @Override
    public void onFileFinished(String path, int result) {
    }
}
