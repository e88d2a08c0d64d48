/*
 * Downloads an image URL into a local file on a background thread, then reports the outcome on the
 * UI thread. The data goes to a temporary sibling file first and replaces the target only after
 * download returns a positive value, so a failed transfer leaves an existing file at filePath in
 * place. A registered callback receives success or failure; without one, a toast is shown instead.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

final class ImageSaveTask extends AsyncTask {
    final Activity activity;
    final String filePath;
    final FriendActionCallback callback;
    final String sourceUrl;

    ImageSaveTask(final String filePath, final Activity activity, final String sourceUrl, final FriendActionCallback callback) {
        this.filePath = filePath;
        this.activity = activity;
        this.sourceUrl = sourceUrl;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.saveToFile();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final Boolean b = (Boolean)o;
        super.onPostExecute(b);
        if (b) {
            // The media scanner is asked to index the saved file so that gallery apps can list it.
            MediaScannerConnection.scanFile(this.activity, new String[] { this.filePath }, null, new MediaScanListener(this));
            // When a callback is present, it replaces the success toast rather than adding to it.
            if (this.callback != null) {
                this.callback.onSuccess();
                return;
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.file_save_success), Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            if (this.callback != null) {
                this.callback.onFailure();
                return;
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.file_save_faill), Toast.LENGTH_SHORT).show();
        }
    }

    private Boolean saveToFile() {
        try {
            final String string = this.filePath + ".$$$";
            final File file = new File(string);
            if (!file.exists()) {
                file.createNewFile();
            }
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Only a positive return from download counts as success; 0 or less falls through to
            // return false.
            if (ImageLoader.getInstance().download(this.activity, this.sourceUrl, null, fileOutputStream, null) > 0L) {
                final File file2 = new File(this.filePath);
                if (file2.exists()) {
                    file2.delete();
                }
                file.renameTo(file2);
                file.delete();
                return true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return false;
    }
}
