package com.melrevik.wibeetalk;

/**
 * Callback that reloads the chat room list.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onResult(boolean success)
 *     - Reloads chat room list if the operation succeeded.
 */
final class ChatListRefreshCallback implements ResultCallback {
    final MainMenuActivity activity;

    ChatListRefreshCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure leaves the list untouched. A missing fragment is skipped.
     */
    @Override
    public final void onResult(boolean success) {
        if (success && this.activity.getChattingFragment() != null) {
            this.activity.getChattingFragment().reloadRooms();
        }
    }
}
