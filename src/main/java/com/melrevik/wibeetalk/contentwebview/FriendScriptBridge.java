/*
 * Exposed to page JavaScript as "wibeetalkContents". The annotated methods run on a WebView
 * thread, so each one posts a task to the fragment's handler, which was created on the UI thread.
 * The task does the work and answers through the call* methods, which load javascript: URLs that
 * call the page's onFriendAdded, onFriendBlocked, onFriendChecked or onFriendAddAvailable.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.webkit.JavascriptInterface;

public final class FriendScriptBridge {
    final WibeeCommonWebFragment fragment;

    public FriendScriptBridge(WibeeCommonWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public final void checkFriends(String friendIds) {
        // Null or empty input is ignored, and the page then gets no onFriendChecked reply.
        if (friendIds != null && !friendIds.isEmpty()) {
            this.fragment.handler.post(new CheckFriendsTask(this, friendIds));
        }
    }

    @JavascriptInterface
    public final void addFriend(String userId) {
        if (!this.fragment.detached) {
            this.fragment.handler.post(new AddFriendTask(this, userId));
        }
    }

    @JavascriptInterface
    public final void blockFriend(String userId) {
        if (!this.fragment.detached) {
            this.fragment.handler.post(new BlockFriendTask(this, userId));
        }
    }

    @JavascriptInterface
    public final void isFriendAddAvailable() {
        this.fragment.handler.post(new AddAvailableTask(this));
    }

    public final void callOnFriendAdded(String userId) {
        if (!this.fragment.detached) {
            this.fragment.webView.loadUrl(String.format("javascript:onFriendAdded('%s');", new Object[] {userId}));
        }
    }

    public final void callOnFriendBlocked(String userId) {
        if (!this.fragment.detached) {
            this.fragment.webView.loadUrl(String.format("javascript:onFriendBlocked('%s');", new Object[] {userId}));
        }
    }

    public final void callOnFriendChecked(String userIds) {
        if (!this.fragment.detached) {
            this.fragment.webView.loadUrl(String.format("javascript:onFriendChecked('%s');", new Object[] {userIds}));
        }
    }

    public final void callOnFriendAddAvailable() {
        if (!this.fragment.detached) {
            // The page always receives the constant string "1".
            this.fragment.webView.loadUrl(String.format("javascript:onFriendAddAvailable('%s');", new Object[] {"1"}));
        }
    }
}
