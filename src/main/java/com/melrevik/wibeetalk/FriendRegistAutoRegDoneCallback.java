/*
 * Runs when the auto-register contact sync ends and refreshes the shown sync date whether or not
 * the sync succeeded.
 */
package com.melrevik.wibeetalk;

final class FriendRegistAutoRegDoneCallback implements ResultCallback {
    final FriendRegistAutoRegCallback listener;

    FriendRegistAutoRegDoneCallback(FriendRegistAutoRegCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        listener.listener.activity.updateSyncDate();
    }
}
