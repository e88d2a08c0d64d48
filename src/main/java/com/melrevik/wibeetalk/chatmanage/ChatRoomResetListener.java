/*
 * When the profile popup reports an action, reloads the room's talks and then refreshes its
 * members, title, header and menu through the activity held by the click listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class ChatRoomResetListener implements ProfileActionListener {
    final MyProfileClickListener clickListener;

    ChatRoomResetListener(MyProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onAction() {
        this.clickListener.activity.reloadTalks(Boolean.valueOf(false), Boolean.valueOf(true));
        this.clickListener.activity.refreshRoomMembers();
        this.clickListener.activity.refreshRoomTitle();
        this.clickListener.activity.refreshRoomHeader();
        this.clickListener.activity.refreshRoomMenu();
    }
}
