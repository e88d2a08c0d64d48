/*
 * Receives the result of the error page load that ErrorPageRunnable starts. The progress bar is
 * hidden in either case. On failure a short toast is shown and back handling is re-enabled; on
 * success back handling is left as it is.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

final class ErrorPageResultCallback implements ResultCallback {
    final ErrorPageRunnable parent;

    ErrorPageResultCallback(ErrorPageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success) {
        parent.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            Toast.makeText(parent.activity,
                    parent.activity.getString(R.string.error_page_msg_2),
                    Toast.LENGTH_SHORT).show();
            parent.activity.setBackEnabled(true);
        }
    }
}
