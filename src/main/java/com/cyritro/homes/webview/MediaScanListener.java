/*
 * Receives media scan completion for a file path and its content Uri; onScanCompleted takes no
 * action.
 */
package com.cyritro.homes.webview;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final HomesMainView view;

    MediaScanListener(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
