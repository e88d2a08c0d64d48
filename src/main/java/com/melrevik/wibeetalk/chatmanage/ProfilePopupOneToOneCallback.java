/*
 * Cancel callback of the profile popup; it runs the same sequence as the action callback: a chat
 * list reload, then title, members, input bar, menu and notice refreshes.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;

final class ProfilePopupOneToOneCallback implements ProfileOnCancelListener {
    final ProfilePopupClickListener owner;

    ProfilePopupOneToOneCallback(ProfilePopupClickListener profilePopupClickListener) {
        this.owner = profilePopupClickListener;
    }

    @Override
    public final void onCancel() {
        this.owner.roomActivity.reloadChatList(Boolean.valueOf(false), Boolean.valueOf(true));
        this.owner.roomActivity.refreshTitle();
        this.owner.roomActivity.refreshMemberList();
        this.owner.roomActivity.refreshInputBar();
        this.owner.roomActivity.refreshMenu();
        this.owner.roomActivity.refreshNotice();
    }
}
