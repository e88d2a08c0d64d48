/*
 * Result callback that notifies the search fragment's done listener only on success; a failed
 * result, or a missing listener, does nothing.
 */
package com.melrevik.wibeetalk.fragments;

final class SearchCallbackListener implements ResultCallback {
    final FriendSearchFragment fragment;

    SearchCallbackListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        if (!success)
            return;

        if (fragment.listener != null) {
            fragment.listener.onDone();
        }
    }
}
