/*
 * Refresh callback of the profile popup that updates title, members, input bar, menu and notice
 * and redraws the chat adapter, without reloading the chat list as the action and cancel callbacks
 * do.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class ProfilePopupRefreshCallback implements ProfileOnRefreshListener {
    final ProfilePopupClickListener owner;
    ProfilePopupRefreshCallback(ProfilePopupClickListener clickListener){
        this.owner = clickListener;
    }
    @Override
    public final void onRefresh() {
        this.owner.roomActivity.refreshTitle();
        this.owner.roomActivity.refreshMemberList();
        this.owner.roomActivity.refreshInputBar();
        this.owner.roomActivity.refreshMenu();
        this.owner.roomActivity.refreshNotice();
        this.owner.roomActivity.chatAdapter.notifyDataSetChanged();
    }
}
