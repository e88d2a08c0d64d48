/*
 * Handles the result of creating a chat room from the current room. It hides the loading view and
 * ignores the result once the activity is destroyed. On failure it shows a long toast; on success
 * it opens the new room through ChattingFragment unless its members match the current room's.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.fragments.ChattingFragment;

import java.util.ArrayList;

final class RoomCreateCallback implements RoomListener {
    final ChatRoomActivity activity;

    RoomCreateCallback(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRoomResult(final RoomInfo roomInfo, final boolean b) {
        // The loading view is hidden before the destroyed check, so it clears even when the result
        // is otherwise dropped.
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.activity.destroyed) {
            return;
        }
        // A value of 1 means the members differ. It starts at 1, so a successful result opens the
        // room unless the comparison below shows the member lists match.
        int membersDiffer = 1;
        if (!b) {
            Toast.makeText(this.activity, this.activity.getString(R.string.chats_room_nocreated), Toast.LENGTH_LONG).show();
            return;
        }
        final ArrayList<String> usersidxFromName = roomInfo.getUsersidxFromName();
        // Open the new room only when its members differ from the current room
        if (usersidxFromName != null) {
            // Lists of equal size are compared member by member. For example, current [a,b] and
            // new [b,a] match and nothing opens, while new [a,c] differs at c and opens. Lists of
            // different sizes keep the flag at 1.
            if (usersidxFromName.size() == this.activity.roomInfo.getUsersidxFromName().size()) {
                membersDiffer = 0;
                for (int n = 0; n < usersidxFromName.size(); ++n) {
                    final String userIdx = usersidxFromName.get(n);
                    if (!this.activity.roomInfo.getUsersidxFromName().contains(userIdx)) {
                        membersDiffer = 1;
                    }
                    if (membersDiffer != 0) {
                        break;
                    }
                }
            }
        }
        else {
            // A null member list on the new room is treated as matching, so no room is opened.
            membersDiffer = 0;
        }
        if (membersDiffer != 0) {
            ChattingFragment.openRoom(this.activity, roomInfo);
        }
    }
}
