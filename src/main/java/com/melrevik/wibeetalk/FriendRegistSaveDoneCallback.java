/*
 * Runs when the manual contact sync ends and refreshes the shown sync date regardless of the
 * success flag.
 */
package com.melrevik.wibeetalk;

final class FriendRegistSaveDoneCallback implements ResultCallback {
    final FriendRegistSaveListener listener;

    FriendRegistSaveDoneCallback(FriendRegistSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        listener.activity.updateSyncDate();
    }
}
