/*
 * Finishes the sync that UserAddConfirmListener started. While the activity is alive it hides the
 * progress bar, and only on success it rebuilds the sections and then the adapter.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class UserAddResultListener implements BooleanCallback {
    final UserAddConfirmListener listener;

    UserAddResultListener(UserAddConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.progressBar.setVisibility(View.GONE);
            if (succeeded) {
                this.listener.activity.refreshSections();
                this.listener.activity.updateAdapter();
            }
        }
    }
}
