/*
 * Rebuilds the sections and the list adapter only on success while the activity is alive. It does
 * not touch the progress bar.
 */
package com.melrevik.wibeetalk;

final class FriendAddResultHandler implements BooleanCallback {
    final FriendAddActivity activity;

    FriendAddResultHandler(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (!this.activity.destroyed) {
            if (succeeded) {
                this.activity.refreshSections();
                this.activity.updateAdapter();
            }
        }
    }
}
