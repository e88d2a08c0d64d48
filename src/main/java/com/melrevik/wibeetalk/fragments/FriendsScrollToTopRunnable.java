/*
 * Runnable that smoothly scrolls the friends fragment's list to its first row; listView must be
 * set when it runs.
 */
package com.melrevik.wibeetalk.fragments;

final class FriendsScrollToTopRunnable implements Runnable {
    final FriendsFragment fragment;

    FriendsScrollToTopRunnable(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.listView.smoothScrollToPosition(0);
    }
}
