/*
 * On success, asks the picker fragment to rerun its search. A failed attempt leaves the current
 * list untouched.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.FriendActionCallback;

final class FriendSelectRetryCallback implements FriendActionCallback {
    final FriendSelectFragment fragment;

    FriendSelectRetryCallback(FriendSelectFragment fragment) {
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
