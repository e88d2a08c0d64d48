/*
 * Opens the profile popup for one user when its view is clicked. The keyboard is hidden first; the
 * popup opens only when popupReady is true, and the flag is cleared so repeated clicks cannot
 * stack popups until a retry callback or dismiss listener sets it again. The fragment gets four
 * callbacks bound to this listener and a location chosen from the room kind, then is added over
 * the content view on the "popup" back stack.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ProfilePopupClickListener implements View.OnClickListener {
    final ChatRoomActivity roomActivity;
    final UserInfo userInfo;

    ProfilePopupClickListener(ChatRoomActivity chatRoomActivity, UserInfo userInfo) {
        this.roomActivity = chatRoomActivity;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        this.roomActivity.hideKeyboard();
        if (this.roomActivity.popupReady) {
            this.roomActivity.clearSelections();
            this.roomActivity.popupReady = false;
            MyProfilePopupFragment profilePopupFragment = new MyProfilePopupFragment(this.userInfo.useridx());
            profilePopupFragment.setNeedsRefresh();
            profilePopupFragment.setRetryListener(new ProfilePopupDismissCallback(this));
            if (this.roomActivity.isMarketContactRoom()) {
                profilePopupFragment.setCallLocation(ChatRoomType.MARKET_CONTACT_CHATROOM);
            } else if (this.roomActivity.roomUsers.size() == 2) {
                profilePopupFragment.setCallLocation(ChatRoomType.ONE_AND_ONE_CHATROOM);
            } else {
                profilePopupFragment.setCallLocation(ChatRoomType.GROUP_CHATROOM);
            }
            profilePopupFragment.setRefreshListener(new ProfilePopupRefreshCallback(this));
            profilePopupFragment.setActionListener(new ProfilePopupGroupCallback(this));
            profilePopupFragment.setUpdateListener(new ProfilePopupOneToOneCallback(this));
            // Adding the fragment to the back stack lets the back key remove the popup.
            this.roomActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profilePopupFragment).addToBackStack("popup").commit();
        }
    }
}
