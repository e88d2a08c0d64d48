package com.melrevik.wibeetalk;

/**
 * Callback that refreshes the chat room list.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onResult(boolean success)
 *     - Refreshes the chatting fragment's room list on success.
 */
final class FriendListRefreshCallback implements ResultCallback {
    final MainMenuActivity activity;

    FriendListRefreshCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Only reloads rooms, the same as ChatListRefreshCallback, and only on success.
     */
    @Override
    public final void onResult(boolean success) {
        if (success && this.activity.getChattingFragment() != null) {
            this.activity.getChattingFragment().reloadRooms();
        }
    }
}
