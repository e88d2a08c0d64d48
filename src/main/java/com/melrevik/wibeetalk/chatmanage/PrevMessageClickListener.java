/*
 * Moves the search selection to the previous id in searchResultIds, then scrolls to it and reloads
 * the messages. Clicks are ignored without an active search, while chat info is loading, or when
 * the current id is the first one.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PrevMessageClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    PrevMessageClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;
        if (activity.currentMsgId < 0 || activity.searchKeyword == null || activity.searchResultIds == null) return;
        if (activity.chatInfo != null && activity.chatInfo.isLoading()) return;

        int index = activity.searchResultIds.indexOf(activity.currentMsgId);
        // This is also false when indexOf returns -1, so a current id that is not in the list
        // stays unchanged, unlike the next button, which jumps to index 0.
        if (index > 0) {
            activity.currentMsgId = activity.searchResultIds.get(index - 1);
            activity.scrollToCurrent(activity);
            activity.reloadMessages();
        }
    }
}
