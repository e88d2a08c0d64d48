/*
 * Closes EmoticonPackageDownloadActivity when a dialog is dismissed before any download has
 * started. Once DownloadActivityListener has set downloadStarted, this listener leaves the
 * activity open.
 */
package com.melrevik.wibeetalk.store;

import android.content.DialogInterface;

final class ActivityDismissListener implements DialogInterface.OnDismissListener {
        final EmoticonPackageDownloadActivity activity;

        ActivityDismissListener(EmoticonPackageDownloadActivity activity) {
                this.activity = activity;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
                if (!activity.downloadStarted) {
                        activity.downloadStarted = false;
                        activity.finish();
                }
        }
}
