/*
 * Finishes the activity held by a DownloadActivityListener when a dialog closes.
 * DownloadActivityListener.onDownloadStart attaches it to its message dialog.
 */
package com.melrevik.wibeetalk.store;

import android.content.DialogInterface;

final class ActivityFinishOnDismiss implements DialogInterface.OnDismissListener {
        final DownloadActivityListener parent;

        ActivityFinishOnDismiss(DownloadActivityListener parent) {
                this.parent = parent;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
                parent.activity.finish();
        }
}
