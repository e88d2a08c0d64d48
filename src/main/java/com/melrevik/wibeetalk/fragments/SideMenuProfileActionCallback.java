/*
 * Runs when the profile popup opened from the side menu reports an action. Outside a
 * ChatRoomActivity it refreshes the side-menu fragment's state and user list. Inside one it
 * re-applies the room info, reloads the chat and refreshes the room's views, member views and side
 * menu.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class SideMenuProfileActionCallback implements ProfileActionListener {
    final RightSideMenuProfileListener owner;

    SideMenuProfileActionCallback(RightSideMenuProfileListener owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onAction() {
        // A null room also fails the instanceof test, so both conditions lead to the same
        // fragment-only refresh.
        if (this.owner.fragment.chatRoom == null || !(this.owner.fragment.chatRoom instanceof ChatRoomActivity)) {
            this.owner.fragment.refreshState();
            this.owner.fragment.refreshUserList();
        }
        else {
            // Room info is re-applied with the room's own current value before the chat is
            // reloaded and the views are redrawn.
            this.owner.fragment.chatRoom.setRoomInfo(this.owner.fragment.chatRoom.roomInfo);
            this.owner.fragment.chatRoom.reloadChat(Boolean.FALSE, Boolean.TRUE);
            this.owner.fragment.chatRoom.refreshViews();
            this.owner.fragment.chatRoom.refreshMemberViews();
            this.owner.fragment.chatRoom.refreshSideMenu();
        }
    }
}
