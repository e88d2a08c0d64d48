/*
 * Opens a profile popup for a user picked in the chat side menu. It sets the popup's call location
 * from the room type and the member count, and attaches four listeners that lead back to the side
 * menu or chat room. The popup is then added over the activity content on the back stack under the
 * name "popup".
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

final class RightSideMenuProfileListener implements UserSelectListener {
    final RightSideMenuFragmentInChatting fragment;

    RightSideMenuProfileListener(RightSideMenuFragmentInChatting fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onUserSelected(String userId) {
        // A null selection opens nothing.
        if (userId == null) {
            return;
        }

        MyProfilePopupFragment popup = new MyProfilePopupFragment(userId);

        // Room type 5 maps to the market contact location. Any other room, or a missing room or
        // room info, falls back on the user list size: exactly 2 gives one-to-one, while 3 gives
        // the group location.
        if (this.fragment.chatRoom == null || this.fragment.chatRoom.roomInfo == null
                || this.fragment.chatRoom.roomInfo.getRoomType() != 5) {
            if (this.fragment.userList.size() == 2) {
                popup.setCallLocation(ChatRoomType.ONE_AND_ONE_CHATROOM);
            }
            else {
                popup.setCallLocation(ChatRoomType.GROUP_CHATROOM);
            }
        }
        else {
            popup.setCallLocation(ChatRoomType.MARKET_CONTACT_CHATROOM);
        }

        popup.setNeedsRefresh();
        popup.setRefreshListener(new SideMenuProfileRefreshCallback(this));
        popup.setActionListener(new SideMenuProfileActionCallback(this));
        popup.setUpdateListener(new SideMenuProfileCancelCallback(this));
        // The hide listener is the only listener given the selected userId.
        popup.setHideListener(new ProfilePopupDismissCallback(this, userId));

        this.fragment.chatRoom.prepareForPopup();
        // Because of addToBackStack, popping the back stack removes the popup again.
        this.fragment.chatRoom.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).addToBackStack("popup").commit();
    }
}
