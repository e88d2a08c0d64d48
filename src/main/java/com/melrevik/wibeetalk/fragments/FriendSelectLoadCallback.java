/*
 * Refreshes the picker fragment's search once a friend load succeeds. A failure is ignored, so the
 * list stays as it was.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.FriendActionCallback;

final class FriendSelectLoadCallback implements FriendActionCallback {
    final FriendSelectFragment fragment;

    FriendSelectLoadCallback(FriendSelectFragment fragment) {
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
