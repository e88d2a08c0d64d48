/*
 * Listener for one file transfer in the download dialog, holding the source, target and display
 * name of that file. Progress fractions become percentages. On a clean finish, a
 * DownloadCompleteTask copies the source to the target. A failed cleanup or an error result skips
 * to the next item, and the error path also records the file as failed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

import java.io.File;

final class FileDownloadCallback implements ChatFileTaskListener {
    final ContentsDownloadDialog dialog;
    final File sourceFile;
    final File targetFile;
    final String fileName;

    FileDownloadCallback(ContentsDownloadDialog dialog, File source, File target, String fileName) {
        this.dialog = dialog;
        this.sourceFile = source;
        this.targetFile = target;
        this.fileName = fileName;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPrepareCleanup(boolean isSuccess) {
        if (this.dialog.dismissed) {
            return;
        }

        if (isSuccess) {
            this.dialog.updateProgress(100);
            new DownloadCompleteTask(this).execute(new File[]{this.sourceFile, this.targetFile});
        } else {
            // A failed cleanup advances without recording the file as failed.
            this.dialog.currentIndex = this.dialog.currentIndex + 1;
            this.dialog.downloadNext();
        }
    }

    @Override
    public final void onProgress(float percentage) {
        // A fraction of 0.42 becomes 42; the cast drops any remainder.
        int progress = (int)(percentage * 100f);
        this.dialog.updateProgress(progress);
    }

    @Override
    public final void onResult(int errorCode) {

        if (this.dialog.dismissed) {
            return;
        }
        
        this.dialog.errorCode = errorCode;
        this.dialog.addFailed(fileName);
        
        this.dialog.currentIndex = this.dialog.currentIndex + 1;
        // call next for download
        this.dialog.downloadNext();
    }
}
