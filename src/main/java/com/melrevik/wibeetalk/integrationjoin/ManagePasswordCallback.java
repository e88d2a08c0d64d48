/*
 * Receives the outcome of the user-info refresh started by ManageDismissListener and reaches the
 * manage fragment through that listener's callback. Both outcomes hide the progress bar. Success
 * redraws the fragment's views, and failure shows the message as a short toast.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.StringCallback;

final class ManagePasswordCallback implements StringCallback {
    final ManageDismissListener listener;

    ManagePasswordCallback(ManageDismissListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAccept(String result) {
        this.listener.callback.fragment.progressBar.setVisibility(View.GONE);
        // The result string is not used here; only the views are redrawn.
        this.listener.callback.fragment.updateViews();
    }

    @Override
    public final void onReject(String message) {
        this.listener.callback.fragment.progressBar.setVisibility(View.GONE);
        // No toast is shown when there is no message or the fragment has no activity, since Toast
        // needs a context.
        if(message != null && this.listener.callback.fragment.getActivity() != null) {
            Toast.makeText(this.listener.callback.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
