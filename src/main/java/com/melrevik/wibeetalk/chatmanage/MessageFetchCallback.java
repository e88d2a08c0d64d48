/*
 * Handles the result of fetching chats for one room, but only while the activity isn't destroyed.
 * For an append it may flag a refresh and rewrite the room's index record, then place any new
 * chats. They go into the paged list, get scrolled to when the list is already at the bottom, or
 * are shown by their newest item. A non-append result clears the refresh flag and redraws. Either
 * way it then updates the unread label and the badges and calls finishChatLoading.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.AbsListView;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

final class MessageFetchCallback implements ChatsPairListener {
    final ChatRoomActivity roomActivity;
    final Context context;
    final String roomId;
    final long index;

    MessageFetchCallback(ChatRoomActivity chatRoomActivity, Context context, String roomId, long index) {
        this.roomActivity = chatRoomActivity;
        this.context = context;
        this.roomId = roomId;
        this.index = index;
    }

    @Override
    public final void onChatsChanged(ArrayList<NewTalkInfo> chats, ArrayList<NewTalkInfo> galleries, boolean append) {
        // Every UI step below is skipped once the activity is destroyed.
        if (!this.roomActivity.destroyed) {
            if (append) {
                // The refresh flag and the index rewrite happen only on a live connection, and the
                // flag only while the activity isn't paused.
                if (this.roomActivity.connection != null && this.roomActivity.connection._isConnected()) {
                    if (!this.roomActivity.paused) {
                        this.roomActivity.needsRefresh = true;
                    }
                    LastIndexRecord indexInfo = ChatManager.getInstance(this.context).getIndexInfo(this.roomId);
                    if (indexInfo != null) {
                        // Keeps the record's min and max index and passes 0L for the other two
                        // values.
                        ChatManager.getInstance(this.context).updateIndexInfo(this.context, this.roomId, indexInfo.getMinIndex(), 0L, indexInfo.getMaxIndex(), 0L);
                    }
                }
                // An empty or null chat list only redraws the existing rows.
                if (chats == null || chats.size() <= 0) {
                    this.roomActivity.chatAdapter.notifyDataSetChanged();
                } else {
                    // The counter adds up across calls: batches of 3 and then 2 chats raise it by
                    // 5.
                    this.roomActivity.newMessageCount = this.roomActivity.newMessageCount + chats.size();
                    if (this.roomActivity.pagingMode) {
                        this.roomActivity.appendPagedChats(this.index, chats);
                    } else if (ChatRoomActivity.isScrolledToBottom(this.roomActivity.listView)) {
                        this.roomActivity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        this.roomActivity.chatAdapter.notifyDataSetChanged();
                        this.roomActivity.listView.setSelection(this.roomActivity.listView.getAdapter().getCount() - 1);
                    } else {
                        // Show the newest of the received chats
                        NewTalkInfo newest = null;
                        // Picks the chat with the highest idx: for idx 5, 9, 7 it picks 9, and on
                        // a tie the earlier one stays.
                        for (NewTalkInfo chat : chats) {
                            if (newest == null || newest.getIdx() < chat.getIdx()) {
                                newest = chat;
                            }
                        }
                        this.roomActivity.showChat(newest);
                        this.roomActivity.chatAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                this.roomActivity.needsRefresh = false;
                this.roomActivity.chatAdapter.notifyDataSetChanged();
            }
            LastIndexRecord readIndex = this.roomActivity.chatManager.getIndexInfo(this.roomActivity.getRoomId());
            if (readIndex != null) {
                // Formats the record's min index as a plain decimal, e.g. 42 becomes "42".
                this.roomActivity.setUnreadText(String.format("%d", new Object[]{Long.valueOf(readIndex.getMinIndex())}));
            }
            // Unread clearing and the badge refresh happen only when the room has unread messages.
            if (this.roomActivity.currentRoom != null && this.roomActivity.currentRoom.getUnReadCount() > 0) {
                ChatManager.getInstance(this.context);
                ChatManager.clearUnread(this.context, this.roomActivity.currentRoom);
                ChatManager.getInstance(this.context).refreshBadge(this.context);
            }
            ChatManager.getInstance(this.context).requestBadgeInfo(this.context, this.roomActivity.currentRoom.getRoomIdx());
            // Loading is marked finished only after the list, labels and badges are updated.
            this.roomActivity.finishChatLoading();
        }
    }
}
