package com.melrevik.wibeetalk;

/**
 * Callback that notifies MainMenuActivity when it is not destroyed.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onResult(boolean success)
 *     - Calls the activity's handler.
 */
final class ProfileLoadCallback implements ResultCallback {
    final MainMenuActivity activity;

    ProfileLoadCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * onProfileLoaded is called on success and failure alike, unless the activity is destroyed.
     */
    @Override
    public final void onResult(boolean success) {
        if (this.activity.isDestroyed) {
            return;
        }
        this.activity.onProfileLoaded();
    }
}
