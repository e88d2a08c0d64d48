/*
 * Moves the search selection to the next id in searchResultIds, then scrolls to it and reloads the
 * messages. Nothing happens without an active search, while chat info is loading, or when the
 * current id is already the last one.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class NextMessageClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    NextMessageClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;
        if (activity.currentMsgId < 0 || activity.searchKeyword == null || activity.searchResultIds == null) return;
        if (activity.chatInfo != null && activity.chatInfo.isLoading()) return;

        int index = activity.searchResultIds.indexOf(activity.currentMsgId);
        // Example: with 3 results and the current id at index 1, index 2 becomes current. If the
        // current id is not in the list, indexOf gives -1 and the first result is chosen.
        if (index < activity.searchResultIds.size() - 1) {
            activity.currentMsgId = activity.searchResultIds.get(index + 1);
            activity.scrollToCurrent(activity);
            activity.reloadMessages();
        }
    }
}
