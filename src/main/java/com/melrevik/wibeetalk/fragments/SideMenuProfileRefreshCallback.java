/*
 * Runs when the side-menu profile popup asks for a refresh. Outside a ChatRoomActivity it
 * refreshes the side-menu fragment's state and user list. Inside one it re-applies the room info,
 * reloads the chat and refreshes the room's views, member views and side menu.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class SideMenuProfileRefreshCallback implements ProfileOnRefreshListener {
    final RightSideMenuProfileListener owner;

    SideMenuProfileRefreshCallback(RightSideMenuProfileListener owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // A null room also fails the instanceof test, so both cases take the fragment-only
        // refresh.
        if (this.owner.fragment.chatRoom == null || !(this.owner.fragment.chatRoom instanceof ChatRoomActivity)) {
            this.owner.fragment.refreshState();
            this.owner.fragment.refreshUserList();
        }
        else {
            // The room's current info is set on it again first, and only then are the chat
            // reloaded and the views redrawn.
            this.owner.fragment.chatRoom.setRoomInfo(this.owner.fragment.chatRoom.roomInfo);
            this.owner.fragment.chatRoom.reloadChat(Boolean.FALSE, Boolean.TRUE);
            this.owner.fragment.chatRoom.refreshViews();
            this.owner.fragment.chatRoom.refreshMemberViews();
            this.owner.fragment.chatRoom.refreshSideMenu();
        }
    }
}
