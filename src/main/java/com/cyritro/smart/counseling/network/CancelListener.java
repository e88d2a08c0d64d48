/*
 * Cancels the client's pending request when the user cancels the loading dialog, which also clears
 * the dialog and progress view.
 */
package com.cyritro.smart.counseling.network;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final ServiceClient client;

    CancelListener(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        String tag = ServiceClient.EMPTY;
        this.client.cancelRequest();
    }
}
