/*
 * Wraps a friend-action callback. After the wrapped action succeeds, the user with the stored id
 * is removed locally before the caller hears of the success. Failure is forwarded unchanged.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.FriendActionCallback;

final class UserDeleteCallback implements FriendActionCallback {
    final UserManager owner;
    final String userId;
    final Context context;
    final FriendActionCallback callback;

    UserDeleteCallback(UserManager owner, String userId, Context context, FriendActionCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        // Deletion runs only while the manager still holds the user. It passes a null callback, so
        // the caller is told only once, by the onSuccess below.
        if (owner.hasUser(this.userId)) {
            owner.deleteUser(context, this.userId, (FriendActionCallback) null);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
