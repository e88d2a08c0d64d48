/*
 * Decides whether to show a new-talk notification once a room's chats are loaded. The notification
 * is shown when no talk was loaded, when the newest loaded index is lower than the pushed talk's
 * index, or when forceFlag is "1".
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.chatmanage.ChatsLoadListener;

import java.util.ArrayList;

final class RoomPushCallback implements ChatsLoadListener {
    final NewTalkInfo talk;
    final Context context;
    final String forceFlag;

    RoomPushCallback(NewTalkInfo talk, Context context, String forceFlag) {
        this.talk = talk;
        this.context = context;
        this.forceFlag = forceFlag;
    }

    public void onChatsLoaded(ArrayList<NewTalkInfo> talks, boolean loaded) {
        long idx = this.talk.getIdx();
        NewTalkInfo latest = null;
        for (NewTalkInfo newTalkInfo : talks) {
            if (latest == null || latest.getIdx() < newTalkInfo.getIdx()) {
                latest = newTalkInfo;
            }
        }
        // Example: a pushed idx of 20 with a newest loaded index of 18 notifies; a newest of 20
        // does not, unless forced.
        if (latest == null || latest.getIdx() < Global.Long(idx) || (this.forceFlag != null && this.forceFlag.equals("1"))) {
            NotificationHelper.showNewTalkNotification(this.context, this.talk);
        }
    }
}
