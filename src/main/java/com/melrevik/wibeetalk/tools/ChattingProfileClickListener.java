/*
 * Click handler on a chat list item's profile that opens ProfileSlidingActivity for the room's
 * members. Member ids are split out of the room name and reduced to the other known users. The
 * first of them is shown, with the whole list passed for sliding.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class ChattingProfileClickListener implements View.OnClickListener {

    final ChattingListItemView view;
    final Context context;
    final RoomInfo roomInfo;

    ChattingProfileClickListener(final ChattingListItemView view, final Context context, final RoomInfo roomInfo) {
        this.view = view;
        this.context = context;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onClick(View v) {
        ChatRoomManager.getInstance(this.context);
        ArrayList<String> userIdxs = ChatRoomManager.splitUserIdxs(this.roomInfo.getRoomName());
        // A room name that yields no ids opens nothing.
        if (userIdxs.size() <= 0) {
            return;
        }
        ArrayList<String> friendsList = new ArrayList<String>();
        // Room type 6 shows only the current user's own profile instead of the members.
        if (this.roomInfo.getRoomType() == 6) {
            friendsList.add(UserManager.getInstance().getMyUserIdx());
        } else {
            UserInfo myInfo = UserManager.getInstance().getMyInfo();
            for(String useridx : userIdxs) {
                UserInfo userInfo = UserManager.getInstance().getUserInfo(this.context, useridx);
                // Ids without a UserInfo are skipped, and so is the current user's own id; for
                // members A, me and B the list becomes A, B, and A is opened first.
                if (userInfo == null) {
                    continue;
                }
                if (userInfo.useridx().equals(myInfo.useridx())) {
                    continue;
                }
                friendsList.add(useridx);
            }
        }
        // If every member was skipped the list is empty and no activity starts.
        if (friendsList.size() > 0) {
            Intent intent = new Intent(this.context, ProfileSlidingActivity.class);
            intent.putStringArrayListExtra("friendsList", friendsList);
            intent.putExtra("useridx", friendsList.get(0));
            // Room type 5 is reported as MARKET_CONTACT_CHATROOM and every other type as OTHER.
            if (this.roomInfo != null && this.roomInfo.getRoomType() == 5) {
                intent.putExtra("call_location", ChatRoomType.MARKET_CONTACT_CHATROOM);
            } else {
                intent.putExtra("call_location", ChatRoomType.OTHER);
            }
            this.context.startActivity(intent);
        }
    }
}
