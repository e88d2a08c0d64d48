/*
 * Turns a swipe-to-refresh gesture on the reader list into loadPosts(true) on its
 * MoimNoticeReaderView.
 */
package com.melrevik.wibeetalk.moim.view;

final class NoticeReaderRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final MoimNoticeReaderView readerView;

    NoticeReaderRefreshListener(final MoimNoticeReaderView readerView)
    {
        this.readerView = readerView;
    }

    @Override
    public final void onRefresh()
    {
        readerView.loadPosts(true);
    }
}
