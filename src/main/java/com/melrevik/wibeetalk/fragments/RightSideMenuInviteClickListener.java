/*
 * Decides whether the invite entry in the chat side menu may open an invite screen. It starts from
 * ChatRoomActivity.canInvite. When the member list is known, it then clears the flag for
 * two-member rooms that UserManager reports as restricted or holding a deleted user, and for rooms
 * of 300 or more members, showing a toast for each rule that fails. If inviting is still allowed,
 * it closes the side menu and opens the group or single invite flow.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

final class RightSideMenuInviteClickListener implements View.OnClickListener {
    final RightSideMenuFragmentInChatting fragment;

    RightSideMenuInviteClickListener(RightSideMenuFragmentInChatting fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // With no chat room the result is false, and nothing later in the method touches the room.
        boolean canInvite = this.fragment.chatRoom == null ? false
                : ChatRoomActivity.canInvite(this.fragment.chatRoom, this.fragment.chatRoom.memberList);

        if (this.fragment.chatRoom != null && this.fragment.chatRoom.memberList != null) {
            int size = this.fragment.chatRoom.memberList.size();
            // The two checks below run independently, so a two-member room can show two toasts one
            // after the other.
            if (size == 2) {
                UserManager.getInstance();
                if (UserManager.isInviteRestricted(this.fragment.chatRoom.memberList)) {
                    canInvite = false;
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.dontalk_chatroom_right_side_menu_invite_caution),
                                    Toast.LENGTH_SHORT).show();
                }

                UserManager.getInstance();
                if (UserManager.containsDeletedUser(this.fragment.chatRoom.memberList)) {
                    canInvite = false;
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.dontalk_chatroom_right_side_menu_invite_caution_delete_user),
                                    Toast.LENGTH_SHORT).show();
                }
            }

            // The limit counts the current members. At 299 the flag is left as it was; at 300 it
            // is cleared, and 300 is formatted into the toast.
            if (size >= 300) {
                canInvite = false;
                Toast.makeText(this.fragment.getActivity(),
                                String.format(this.fragment.getString(R.string.dontalk_chatroom_max_count_caution),
                                                Integer.valueOf(300)), Toast.LENGTH_SHORT).show();
            }
        }

        // canInvite can only be true here if chatRoom was non-null when it was first computed.
        if (canInvite) {
            this.fragment.chatRoom.showRightMenu(false);
            // Group rooms and rooms with more than two members use the group invite
            if (this.fragment.chatRoom.roomInfo != null && this.fragment.chatRoom.roomInfo.getRoomType() == 1) {
                this.fragment.chatRoom.openInvite(ChatRoomActivity.INVITE_GROUP);
                return;
            }
            // A room of any type other than 1 still takes the group path when it has more than two
            // members, for example 3. With two or fewer members it falls through to the single
            // invite.
            if (this.fragment.chatRoom.memberList.size() > 2) {
                this.fragment.chatRoom.openInvite(ChatRoomActivity.INVITE_GROUP);
                return;
            }
            this.fragment.chatRoom.openInvite(ChatRoomActivity.INVITE_SINGLE);
        }
    }
}
