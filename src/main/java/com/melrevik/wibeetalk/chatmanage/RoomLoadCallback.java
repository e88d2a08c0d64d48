/*
 * Receives a loaded room's info. If the current user is no longer among its members, it shows a
 * toast and closes the room. Otherwise it stores the info on the activity; when an enter is
 * pending and the activity is not yet entered, it enters the room and then loads its talks.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class RoomLoadCallback implements RoomListener {
    final Context context;
    final ChatRoomActivity activity;

    RoomLoadCallback(final ChatRoomActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onRoomResult(final RoomInfo roomInfo, final boolean b) {
        // A failed load is ignored entirely, leaving the activity's room info as it was.
        if (!b) {
            return;
        }
        if (roomInfo != null) {
            final ArrayList<String> usersidxFromName = roomInfo.getUsersidxFromName();
            // A null member list is treated as the user being absent, so the room closes.
            if (usersidxFromName == null || !usersidxFromName.contains(UserManager.getInstance().getUserIdx())) {
                Toast.makeText(this.activity, R.string.wibeetalk_search_deleted_room, Toast.LENGTH_SHORT).show();
                this.activity.closeRoom(true);
                return;
            }
        }
        // A null roomInfo skips the membership check and is still passed to setRoomInfo.
        this.activity.setRoomInfo(roomInfo);
        if (ChatRoomActivity.enterPending) {
            // enterRoom always runs before loadRoomTalks, and both run only while the entered flag
            // is false.
            if (!this.activity.entered) {
                this.activity.enterRoom();
                this.activity.loadRoomTalks();
            }
        }
    }
}
