/*
 * When the profile popup reports a refresh, rereads the room's members, title, header and menu on
 * the activity reached through the click listener, then has the message list redraw so each row
 * reflects the updated data.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MyProfileRefreshListener implements ProfileOnRefreshListener {
    final MyProfileClickListener clickListener;

    MyProfileRefreshListener(MyProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRefresh() {
        this.clickListener.activity.refreshRoomMembers();
        this.clickListener.activity.refreshRoomTitle();
        this.clickListener.activity.refreshRoomHeader();
        this.clickListener.activity.refreshRoomMenu();
        this.clickListener.activity.talkAdapter.notifyDataSetChanged();
    }
}
