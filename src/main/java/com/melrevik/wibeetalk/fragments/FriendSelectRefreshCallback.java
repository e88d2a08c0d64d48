/*
 * Triggers a fresh search on the picker fragment when a friend request succeeds. Nothing happens
 * on failure.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.FriendActionCallback;

final class FriendSelectRefreshCallback implements FriendActionCallback {
    final FriendSelectFragment fragment;

    FriendSelectRefreshCallback(FriendSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        this.fragment.refreshSearch();
    }

    @Override
    public final void onFailure() {
    }
}
