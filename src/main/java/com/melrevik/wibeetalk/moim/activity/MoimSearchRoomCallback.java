/*
 * Handles the answer to a chat room request from the search screen. A failure shows a long toast
 * with the room-not-created text; a success opens the room through ChattingFragment.openRoom.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.fragments.ChattingFragment;

final class MoimSearchRoomCallback implements RoomListener {
    final MoimSearchActivity activity;
    MoimSearchRoomCallback(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRoomResult(RoomInfo roomInfo, boolean result) {
        if(activity.isDestroyed) {
            return;
        }

        if (!result) {
            Toast.makeText(activity, activity.getResources().getString(R.string.chats_room_nocreated), Toast.LENGTH_LONG).show();
        } else {
            ChattingFragment.openRoom(activity, roomInfo);
        }
        // The progress bar is hidden after either branch, but stays as it is when the activity is
        // already flagged destroyed.
        activity.progressBar.setVisibility(View.GONE);
    }
}
