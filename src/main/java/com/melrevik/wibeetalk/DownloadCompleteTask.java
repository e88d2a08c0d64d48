/*
 * Background task used after a successful download: it copies the downloaded source file to the
 * target, then on the UI thread moves the dialog on to its next item.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;

import java.io.File;

final class DownloadCompleteTask extends AsyncTask {
    final FileDownloadCallback parent;

    DownloadCompleteTask(FileDownloadCallback callback) {
        this.parent = callback;
    }

    @Override
	protected final Object doInBackground(Object... params) {
        // get sourcefile
        // get targetfile

        File s = ((File[]) params)[0];
        File t = ((File[]) params)[1];

        this.parent.dialog.copyFile(s, t);

        return null;
    }

    @Override
	protected final void onPostExecute(Object obj) {

        // If the dialog was closed in the meantime, the chain stops here.
        if (this.parent.dialog.dismissed) {
            return;
        }

        this.parent.dialog.currentIndex = this.parent.dialog.currentIndex + 1;

        // call next for download
        this.parent.dialog.downloadNext();
    }
}
