/*
 * Turns the chats returned by a keyword search into the list of ids that the previous and next
 * buttons step through. On failure or no usable match, it shows a toast and returns to mode 0.
 * Otherwise it stores the keyword, the ids and the first id as current, switches to mode 2,
 * reloads the messages and scrolls to the current one.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class SearchResultHandler implements ChatsLoadListener {
    final ChatRoomActivity activity;
    final String keyword;

    SearchResultHandler(ChatRoomActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onChatsLoaded(ArrayList<NewTalkInfo> chats, boolean success) {
        if (activity.destroyed) return;
        activity.progressBar.setVisibility(View.GONE);
        if (!success || chats == null || chats.size() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.wibeetalk_chatroom_search_none), Toast.LENGTH_SHORT).show();
            activity.setMode(0);
        } else {
            ArrayList<Long> ids = new ArrayList<>();
            for (NewTalkInfo chat : chats) {
                // Chats with a positive pung value are skipped, and a chat with a time capsule
                // counts only when the capsule is "opened". For example, of [pung 0 with no
                // capsule, pung 3, pung 0 "opened"], the first and last are kept.
                if (chat.getPung() > 0) continue;
                if (chat.getTimeCapsule() == null || "opened".equals(chat.getTimeCapsule())) {
                    ids.add(chat.getIdx());
                }
            }
            // The filter may remove every match, which gives the same toast and mode 0 as an empty
            // result.
            if (ids.size() > 0) {
                activity.searchKeyword = keyword;
                activity.searchResultIds = ids;
                activity.currentMsgId = activity.searchResultIds.get(0);
                activity.setMode(2);
                activity.reloadMessages();
                activity.scrollToCurrent(activity);
            } else {
                Toast.makeText(activity, activity.getString(R.string.wibeetalk_chatroom_search_none), Toast.LENGTH_SHORT).show();
                activity.setMode(0);
            }
        }
    }
}
