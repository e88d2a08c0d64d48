/*
 * Copies one file off the UI thread through the dialog's copyFile. It then shows the
 * not-enough-memory toast when the copy returns -4, and moves the dialog to its next item whatever
 * the result.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

final class DownloadFileTask extends AsyncTask {
    final ContentsDownloadDialog dialog;

    DownloadFileTask(ContentsDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	protected final Object doInBackground(Object... params) {
        // get sourcefile
        // get targetfile

        File source = ((File[]) params)[0];
        File target = ((File[]) params)[1];

        // The copy result comes back as an Integer for onPostExecute to read.
        return this.dialog.copyFile(source, target);
    }

    @Override
	protected final void onPostExecute(Object obj) {
        if(this.dialog.dismissed) {
            return;
        }
        
        // Any result other than -4 goes on to the next item with no message.
        int result = ((Integer)obj).intValue();
        if(result == -4) {
            Toast.makeText(this.dialog.getActivity(), this.dialog.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
        }
        this.dialog.currentIndex = this.dialog.currentIndex + 1;

        // call next for download
        this.dialog.downloadNext();
    }
}
