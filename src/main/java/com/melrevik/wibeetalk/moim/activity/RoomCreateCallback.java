/*
 * Completes chat-room creation for the member list screen. It hides the progress bar, shows a long
 * toast when creation failed, and opens the room through ChattingFragment when one was returned.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.fragments.ChattingFragment;

/**
 *
 *         An callback for room create.
 */

final class RoomCreateCallback implements RoomListener {
    final MoimMemberListActivity activity;
    final Context context;

    RoomCreateCallback(MoimMemberListActivity act, Context ctx) {
        activity = act;
        context = ctx;
    }

    @Override
    public void onRoomResult(RoomInfo room, boolean result) {
        // With a null context the method returns before hiding the progress bar, so the bar stays
        // visible.
        if (activity.finished || context == null) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        if (!result) {
            Toast.makeText(context,
                    context.getString(R.string.chats_room_nocreated),
                    Toast.LENGTH_LONG)
                    .show();
        } else if (room != null) {
            ChattingFragment.openRoom(context, room);
        }
    }

}
