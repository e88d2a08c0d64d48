/*
 * Opens the user's own profile popup over the chat room when tapped. prepareProfilePopup runs
 * first; then the activity's profilePopupEnabled flag gates the open and is cleared, so further
 * taps add no second popup until it is set again. The popup is told which kind of room opened it
 * and gets listeners that refresh, reset or sync the room.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MyProfileClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final UserInfo userInfo;

    MyProfileClickListener(ChatRoomActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public final void onClick(View v) {
        this.activity.prepareProfilePopup();
        if (this.activity.profilePopupEnabled) {
            this.activity.profilePopupEnabled = false;
            MyProfilePopupFragment fragment = new MyProfilePopupFragment(this.userInfo.useridx());
            fragment.setNeedsRefresh();
            fragment.setRetryListener(new ProfilePopupDismissListener(this));
            // A market contact room wins first; otherwise exactly two members counts as one-to-one
            // and any other count as a group.
            if (this.activity.isMarketContactRoom()) {
                fragment.setCallLocation(ChatRoomType.MARKET_CONTACT_CHATROOM);
            } else if (this.activity.roomMembers.size() == 2) {
                fragment.setCallLocation(ChatRoomType.ONE_AND_ONE_CHATROOM);
            } else {
                fragment.setCallLocation(ChatRoomType.GROUP_CHATROOM);
            }
            fragment.setRefreshListener(new MyProfileRefreshListener(this));
            fragment.setActionListener(new ChatRoomResetListener(this));
            fragment.setUpdateListener(new ChatRoomSyncListener(this));
            // commitAllowingStateLoss still adds the popup after state has been saved, and the
            // "popup" back stack entry lets Back remove it.
            this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyProfilePopupFragment").addToBackStack("popup").commitAllowingStateLoss();
        }
    }
}
