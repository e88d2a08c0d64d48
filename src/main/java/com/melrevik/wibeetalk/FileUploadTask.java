/*
 * Runs Global.uploadFileInSync on a background thread with all the upload parameters captured in
 * the constructor. The same TransferCallback is passed into the upload and then told the final
 * result on the UI thread. That final result is keyed by the local path. The upload routine must
 * return an Integer, because onPostExecute casts the result straight to one and unboxes it.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;

final class FileUploadTask extends AsyncTask {
    final String bucket;
    final Context context;
    final String description;
    final String fileName;
    final NewTalkInfo info;
    final TransferCallback listener;
    final String localPath;
    final String mimeType;
    final String remoteKey;
    
    FileUploadTask(final Context context, final String localPath, final String remoteKey, final String bucket, final String fileName, final String mimeType, final String description, final NewTalkInfo info, final TransferCallback listener) {
        this.context = context;
        this.localPath = localPath;
        this.remoteKey = remoteKey;
        this.bucket = bucket;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.description = description;
        this.info = info;
        this.listener = listener;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Integer n = (Integer)o;
        if (this.listener != null) {
            this.listener.onFileFinished(this.localPath, n.intValue());
        }
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        // Blocking upload; it is safe here only because doInBackground runs off the UI thread.
        return Global.uploadFileInSync(this.context, this.localPath, this.remoteKey, this.bucket, this.fileName, this.mimeType, this.description, this.info, this.listener);
    }
}
