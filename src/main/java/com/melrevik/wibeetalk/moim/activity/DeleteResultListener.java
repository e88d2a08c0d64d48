/*
 * Receives the delete reply started by DeleteConfirmListener and hides the progress bar; on
 * success it closes the detail screen, and a failure leaves the screen open.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import com.melrevik.wibeetalk.moim.request.IntCallback;

final class DeleteResultListener implements IntCallback {
    final DeleteConfirmListener outer;

    DeleteResultListener(DeleteConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResult(boolean success, int resultCode) {
        if (outer.outer.activity.destroyed) {
            return;
        }
        outer.outer.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            return;
        }
        outer.outer.activity.finish();
    }
}
