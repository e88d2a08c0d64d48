/*
 * Once a talk list loads, applies the pung click to its first talk for the given room id. The
 * success flag is not read.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

class FirstTalkSaver implements TalkListListener
{
    final long roomId;
    final Context context;
    final ChatRoomManager chatManager;

    FirstTalkSaver(ChatRoomManager chatManager, Context context, long roomId)
    {
        this.chatManager = chatManager;
        this.context = context;
        this.roomId = roomId;
    }

    public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean success)
    {
        // An empty list gives nothing to apply, so it returns without touching the room.
        if (talks.size() == 0) {
            return;
        }

        NewTalkInfo firstTalk = talks.get(0);

        ChatRoomManager.applyPungClick(context, firstTalk, roomId);
    }
}
