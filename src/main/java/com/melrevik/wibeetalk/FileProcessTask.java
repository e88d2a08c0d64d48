/*
 * Copies a source file to a target off the UI thread, ignoring the copy result, then, unless the
 * dialog was dismissed, advances the dialog's index and starts the next item.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;

import java.io.File;

final class FileProcessTask extends AsyncTask {
    final ContentsDownloadDialog dialog;

    FileProcessTask(ContentsDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	protected final Object doInBackground(Object... params) {
        // get sourcefile
        // get targetfile

        File source = ((File[]) params)[0];
        File target = ((File[]) params)[1];

        this.dialog.copyFile(source, target);
        return null;
    }

    @Override
	protected final void onPostExecute(Object obj) {

        if (this.dialog.dismissed) {
            return;
        }

        this.dialog.currentIndex = this.dialog.currentIndex + 1;
        // call next for download
        this.dialog.downloadNext();
    }
}
