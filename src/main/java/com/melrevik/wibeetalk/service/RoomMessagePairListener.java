/*
 * Processes a room's changed and deleted chats after a successful fetch. For each changed talk it
 * removes the matching retry entry from the service, except for the user's own talks without a
 * time capsule, and it tracks the newest talk. Each deleted talk has the retry entry for its
 * delete index removed. Finally it signals received chats through notifyChatReceived.
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.chatmanage.ChatsPairListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Iterator;

final class RoomMessagePairListener implements ChatsPairListener {
    final RoomMessageCallback callback;

    RoomMessagePairListener(RoomMessageCallback roomMessageCallback) {
        this.callback = roomMessageCallback;
    }

    public final void onChatsChanged(ArrayList<NewTalkInfo> changedList, ArrayList<NewTalkInfo> deletedList, boolean success) {
        if (success) {
            NewTalkInfo latest = null;
            if (changedList != null && changedList.size() > 0) {
                // getUser() must not return null here; only its useridx may be null.
                String useridx = UserManager.getInstance().getUser().useridx();
                Iterator it = changedList.iterator();
                while (it.hasNext()) {
                    NewTalkInfo newTalkInfo = (NewTalkInfo) it.next();
                    String type = newTalkInfo.getType();
                    // A null useridx treats every talk as the user's own, so each one goes through
                    // the time-capsule checks.
                    if (useridx == null || useridx.equals(newTalkInfo.getSender())) {
                        // own messages without a time capsule are left alone
                        if (newTalkInfo.getTimeCapsule() == null) {
                            continue;
                        }
                        // An own talk whose time capsule is not "real" is cleared from retry and
                        // skips the type handling; a "real" one falls through and is handled like
                        // another user's talk.
                        if (newTalkInfo.getTimeCapsule() != null && !"real".equals(newTalkInfo.getTimeCapsule())) {
                            callback.service.removeRetryEntry(this.callback.roomIdx, newTalkInfo.getIdx());
                            continue;
                        }
                    }
                    // The out, invite and other branches all remove the retry entry; only the last
                    // branch also updates latest.
                    if ("out".equals(type)) {
                        callback.service.removeRetryEntry(this.callback.roomIdx, newTalkInfo.getIdx());
                    } else if ("invite".equals(type)) {
                        callback.service.removeRetryEntry(this.callback.roomIdx, newTalkInfo.getIdx());
                    } else {
                        if (latest == null || latest.getIdx() < newTalkInfo.getIdx()) {
                            latest = newTalkInfo;
                        }
                        callback.service.removeRetryEntry(this.callback.roomIdx, newTalkInfo.getIdx());
                    }
                }
            }
            if (deletedList != null && deletedList.size() > 0) {
                Iterator it2 = deletedList.iterator();
                while (it2.hasNext()) {
                    NewTalkInfo deletedTalk = (NewTalkInfo) it2.next();
                    // Deleted talks also compete for latest by idx, but their retry entry is
                    // removed by getDelIdx rather than idx.
                    if (latest == null || latest.getIdx() < deletedTalk.getIdx()) {
                        latest = deletedTalk;
                    }
                    callback.service.removeRetryEntry(this.callback.roomIdx, deletedTalk.getDelIdx());
                }
            }
            // Called after any successful result, even when both lists are empty or null.
            DontalkService.notifyChatReceived(this.callback.context);
        }
    }
}
