/*
 * Completion listener for the media scan started by ImageSaveTask; it holds the task but does
 * nothing when the scan finishes.
 */
package com.melrevik.wibeetalk;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageSaveTask task;
    MediaScanListener(final ImageSaveTask task) {
        this.task = task;
    }
    
    @Override
    public final void onScanCompleted(final String s, final Uri uri) {
    }
}
