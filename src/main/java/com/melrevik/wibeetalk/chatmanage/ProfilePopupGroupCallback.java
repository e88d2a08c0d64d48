/*
 * Action callback of the profile popup that reloads the room's chat list and then refreshes title,
 * member list, input bar, menu and notice, in that order, on the originating click listener's
 * activity.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class ProfilePopupGroupCallback implements ProfileActionListener {
    final ProfilePopupClickListener owner;

    ProfilePopupGroupCallback(ProfilePopupClickListener profilePopupClickListener) {
        this.owner = profilePopupClickListener;
    }

    @Override
    public final void onAction() {
        this.owner.roomActivity.reloadChatList(Boolean.valueOf(false), Boolean.valueOf(true));
        this.owner.roomActivity.refreshTitle();
        this.owner.roomActivity.refreshMemberList();
        this.owner.roomActivity.refreshInputBar();
        this.owner.roomActivity.refreshMenu();
        this.owner.roomActivity.refreshNotice();
    }
}
