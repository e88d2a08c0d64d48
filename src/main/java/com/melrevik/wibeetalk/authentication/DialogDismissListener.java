/*
 * When the one-button dialog from ResultDialogCallback is dismissed, this reports the
 * certification fragment's email and mode to its listener, if one is set.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ResultDialogCallback outer;

    DialogDismissListener(ResultDialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (outer.fragment.listener != null) {
            outer.fragment.listener.onResult(outer.fragment.email, outer.fragment.mode);
        }
    }
}
