package com.melrevik.wibeetalk;

/**
 * Callback that populates the More fragment menu.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onResult(boolean success)
 *     - Populates the More fragment menu on success.
 */
final class FriendsLoadCallback implements ResultCallback {
    final MainMenuActivity activity;

    FriendsLoadCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Skips all UI work once the activity is destroyed, even when the load succeeded.
     */
    @Override
    public final void onResult(boolean success) {
        if (this.activity.isDestroyed) {
            return;
        }
        if (success && this.activity.getMoreFragment() != null) {
            this.activity.getMoreFragment().populateMenu();
        }
    }
}
