/*
 * Receives the result of a side-menu request made while chatting. It hides the room's progress
 * indicator. On success it refreshes the chat activity that ChatRoomManager holds, then calls
 * onPrimary on the fragment's callback.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class RightSideMenuRefreshListener implements BooleanCallback {
    final RightSideMenuFragmentInChatting fragment;

    RightSideMenuRefreshListener(RightSideMenuFragmentInChatting fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        // 8 is the value of View.GONE. The indicator is hidden whether or not the request
        // succeeded.
        this.fragment.chatRoom.setProgressVisibility(8);
        if (result) {
            // When ChatRoomManager holds no chatActivity, neither the views nor the fragment
            // callback are refreshed.
            if (ChatRoomManager.getInstance(this.fragment.chatRoom).chatActivity == null) {
                return;
            }

            ChatRoomManager.getInstance(this.fragment.chatRoom).chatActivity.refreshViews();

            // The callback is optional, and the view refresh has already happened before this
            // check.
            if (this.fragment.callback == null) {
                return;
            }

            this.fragment.callback.onPrimary();
        }
    }
}
