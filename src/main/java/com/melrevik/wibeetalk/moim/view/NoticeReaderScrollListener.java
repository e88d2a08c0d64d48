/*
 * Drives paging for the reader list. onScroll records in isPaused whether the user is near the
 * end, and the next scroll-state change requests another page if pageInfo reports one and nothing
 * is loading.
 */
package com.melrevik.wibeetalk.moim.view;

import android.widget.AbsListView;

final class NoticeReaderScrollListener implements AbsListView.OnScrollListener
{
    final MoimNoticeReaderView readerView;

    NoticeReaderScrollListener(final MoimNoticeReaderView readerView)
    {
        this.readerView = readerView;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
        if (readerView.pageInfo != null && readerView.pageInfo.isHasNextPage() && readerView.isPaused && !readerView.isLoading)
        {
            // Mode 0 calls fetchPosts and any other mode calls refreshPosts, both with false.
            if (readerView.mode == 0)
            {
                readerView.fetchPosts(false);
            }
            else
            {
                readerView.refreshPosts(false);
            }
        }
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
        // Near the end means ten or fewer items below the visible ones. With 50 items, 38 first
        // visible and 5 visible, 50 - 43 = 7 sets isPaused true; an empty list always sets it
        // false.
        if (totalItemCount > 0 && ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 10))
        {
            readerView.isPaused = true;
        }
        else
        {
            readerView.isPaused = false;
        }
    }
}
