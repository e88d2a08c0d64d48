/*
 * Clears the activity's gpsDialog reference once the dialog is dismissed, so the activity no
 * longer points at a dialog that has closed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final MapViewActivity activity;

    DismissListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.gpsDialog = null;
    }
}
