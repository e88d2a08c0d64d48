/*
 * Decides what to do once a room's chats are loaded for a push. It finds the talk with the highest
 * index. If none was loaded, or that index is behind the pushed lastIdx, or forceFlag is "1", it
 * asks the service to fetch the room's messages. Otherwise it removes the retry entry for lastIdx.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.chatmanage.ChatsLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

final class PollMessageCallback implements ChatsLoadListener {
    final DontalkService service;
    final HashMap data;
    final String lastIdx;
    final Context context;
    final String roomIdx;
    final String forceFlag;

    PollMessageCallback(DontalkService dontalkService, HashMap data, String lastIdx, Context context, String roomIdx, String forceFlag) {
        this.service = dontalkService;
        this.data = data;
        this.lastIdx = lastIdx;
        this.context = context;
        this.roomIdx = roomIdx;
        this.forceFlag = forceFlag;
    }

    public void onChatsLoaded(ArrayList<NewTalkInfo> talks, boolean loaded) {
        NewTalkInfo latest = null;
        for (NewTalkInfo newTalkInfo : talks) {
            // Strict comparison keeps the first of equal indexes; for example, indexes 5, 9 and 7
            // leave latest at 9.
            if (latest == null || latest.getIdx() < newTalkInfo.getIdx()) {
                latest = newTalkInfo;
            }
        }
        if (this.data.get("noti") != null) {
            Global.Boolean(this.data.get("noti"));
        }
        if (latest != null) {
            // Example: a latest of 9 with lastIdx "12" is behind, so the room is requested again;
            // with lastIdx "9" and no force flag, the retry entry for 9 is removed instead.
            if (latest.getIdx() < Global.Long(this.lastIdx)) {
                DontalkService.requestRoomMessages(this.service, this.context, this.roomIdx);
                return;
            } else if (this.forceFlag == null || !this.forceFlag.equals("1")) {
                this.service.removeRetryEntry(this.roomIdx, Global.Long(this.lastIdx));
                return;
            } else {
                DontalkService.requestRoomMessages(this.service, this.context, this.roomIdx);
                return;
            }
        }
        // An empty talk list also leads to a fetch.
        DontalkService.requestRoomMessages(this.service, this.context, this.roomIdx);
    }
}
