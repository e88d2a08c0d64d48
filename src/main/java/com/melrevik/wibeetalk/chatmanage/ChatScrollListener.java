/*
 * Watches the chat message list. On each scroll it hides the scroll hint when the list is at the
 * bottom. When five or fewer rows sit above the first visible one, it asks chatInfo for the next
 * page with a ChatLoadMoreCallback. On state changes other than fling it switches transcript mode,
 * so new messages auto-scroll only while the list is at the bottom.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatRoomActivity activity;

    ChatScrollListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int first, int visible, int total) {
        if (ChatRoomActivity.isListAtBottom(activity.messageList)) {
            if (activity.scrollHint != null) {
                activity.scrollHint.setVisibility(View.GONE);
                activity.updateScrollHint();
            }
        }
        // No page is requested while chat info is missing, while isLoading reports a load in
        // progress, or while no chats are loaded.
        if (activity.chatInfo == null || activity.chatInfo.isLoading() || activity.chatInfo.getChats().size() == 0) return;
        if (total == 0) return;

        // Example: first = 5 requests a page and first = 6 does not. No request is made once
        // chatInfo.reachedEnd is set.
        boolean loadMore = first <= 5;
        if (loadMore && !activity.chatInfo.reachedEnd) {
            new StringBuilder("chatInfo.loadMoreChats(),  loadMore ").append(loadMore);
            activity.chatInfo.loadNextPage(activity, activity.getRoomIdx(), new ChatLoadMoreCallback(this));
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Flings are skipped, so the mode is set when the list is touched or comes to rest.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            if (ChatRoomActivity.isListAtBottom(activity.messageList)) {
                activity.messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                activity.messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
    }
}
