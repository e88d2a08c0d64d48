/*
 * Runnable that calls refreshList on the friends fragment when it runs, for code that posts the
 * refresh to run later.
 */
package com.melrevik.wibeetalk.fragments;

final class FriendsRefreshRunnable implements Runnable {
    final FriendsFragment fragment;

    FriendsRefreshRunnable(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshList();
    }
}
