/*
 * Runs when the side-menu profile popup reports a cancel through its update listener. Outside a
 * ChatRoomActivity it refreshes the side-menu fragment's state and user list. Inside one it
 * re-applies the room info, reloads the chat and refreshes the room's views, members and side
 * menu.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;

final class SideMenuProfileCancelCallback implements ProfileOnCancelListener {
    final RightSideMenuProfileListener owner;

    SideMenuProfileCancelCallback(RightSideMenuProfileListener owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // A null room also fails the instanceof test, so either case takes the fragment-only
        // refresh.
        if (this.owner.fragment.chatRoom == null || !(this.owner.fragment.chatRoom instanceof ChatRoomActivity)) {
            this.owner.fragment.refreshState();
            this.owner.fragment.refreshUserList();
        }
        else {
            // The room is given its own current info again before the reload and the view
            // refreshes that follow.
            this.owner.fragment.chatRoom.setRoomInfo(this.owner.fragment.chatRoom.roomInfo);
            this.owner.fragment.chatRoom.reloadChat(Boolean.FALSE, Boolean.TRUE);
            this.owner.fragment.chatRoom.refreshViews();
            this.owner.fragment.chatRoom.refreshMemberViews();
            this.owner.fragment.chatRoom.refreshSideMenu();
        }
    }
}
