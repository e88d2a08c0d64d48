package com.melrevik.wibeetalk;

/**
 * Callback that only checks whether MainMenuActivity is destroyed.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onResult(boolean success)
 *     - Returns early if the activity is destroyed; otherwise does nothing.
 */
final class ActiveCheckCallback implements ResultCallback {
    final MainMenuActivity activity;

    ActiveCheckCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Has no effect beyond the destroyed check.
     */
    @Override
    public final void onResult(boolean success) {
        if (this.activity.isDestroyed) {
            return;
        }
    }
}
