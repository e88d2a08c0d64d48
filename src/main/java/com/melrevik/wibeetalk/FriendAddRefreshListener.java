/*
 * After an operation finishes, hides the progress bar and rebuilds the sections and adapter
 * whether or not it succeeded. It does nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendAddRefreshListener implements BooleanCallback {
    final FriendAddActivity activity;

    FriendAddRefreshListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (!this.activity.destroyed) {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.refreshSections();
            this.activity.updateAdapter();
        }
    }
}
