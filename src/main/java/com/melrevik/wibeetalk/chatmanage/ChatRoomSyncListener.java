/*
 * When the profile popup is cancelled, does the same reload and refresh steps as
 * ChatRoomResetListener, then also refreshes the room state.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;

final class ChatRoomSyncListener implements ProfileOnCancelListener {
    final MyProfileClickListener clickListener;

    ChatRoomSyncListener(MyProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCancel() {
        this.clickListener.activity.reloadTalks(Boolean.valueOf(false), Boolean.valueOf(true));
        this.clickListener.activity.refreshRoomMembers();
        this.clickListener.activity.refreshRoomTitle();
        this.clickListener.activity.refreshRoomHeader();
        this.clickListener.activity.refreshRoomMenu();
        // Among the three profile popup listeners, only this one also calls refreshRoomState.
        this.clickListener.activity.refreshRoomState();
    }
}
