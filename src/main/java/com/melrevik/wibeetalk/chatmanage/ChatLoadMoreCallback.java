/*
 * Keeps the chat list in place while older messages are loaded above it. onStart saves the first
 * visible position and its top offset, and onPageLoaded refreshes the adapter and restores that
 * spot, moved down by the number of inserted rows.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.AbsListView;

final class ChatLoadMoreCallback implements PageLoadListener {
    final ChatScrollListener parent;

    ChatLoadMoreCallback(ChatScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onPageLoaded(int count) {
        if (parent.activity.destroyed || parent.activity.chatAdapter == null) return;
        parent.activity.chatAdapter.notifyDataSetChanged();
        // Example: position 3 with top -12, plus 20 added rows, becomes position 23 at -12, so the
        // same message stays on screen.
        parent.activity.messageList.setSelectionFromTop(parent.activity.savedFirstPos + count, parent.activity.savedTopOffset);
        parent.activity.messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    @Override
    public final void onStart() {
        parent.activity.savedFirstPos = parent.activity.messageList.getFirstVisiblePosition();
        View firstView = parent.activity.messageList.getChildAt(0);
        parent.activity.savedTopOffset = (firstView == null) ? 0 : firstView.getTop();
    }
}
