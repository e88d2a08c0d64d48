/*
 * Applies a later page of reader user indexes to a MoimNoticeReaderView. Unlike
 * NoticeReaderFirstPageCallback it never clears the list, so results are always appended; the
 * refresh flag only chooses between stopping the swipe spinner and hiding the progress bars.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.StringListPageListener;

import java.util.ArrayList;

final class NoticeReaderPageCallback implements StringListPageListener
{
    final MoimNoticeReaderView readerView;
    final boolean               refresh;

    NoticeReaderPageCallback(final MoimNoticeReaderView readerView, final boolean refresh)
    {
        this.readerView = readerView;
        this.refresh = refresh;
    }

    @Override
    public final void onStringListPageResult(final boolean succ, final ArrayList<String> items, final PageInfo pageInfo)
    {
        if (this.refresh)
        {
            this.readerView.swipeRefreshLayout.setRefreshing(false);
        }
        else
        {
            this.readerView.footerProgressBar.setVisibility(View.GONE);
            this.readerView.progressBar.setVisibility(View.GONE);
        }

        this.readerView.isLoading = false;

        if (succ)
        {
            if (items != null)
            {
                // On success with a null item list, a non-null pageInfo still updates the total
                // count and notifyDataSetChanged still runs.
                this.readerView.items.addAll(items);
            }
            if (pageInfo != null)
            {
                // The newest pageInfo replaces the old one, and NoticeReaderScrollListener checks
                // it for a next page.
                this.readerView.pageInfo = pageInfo;
                if (this.readerView.listener != null)
                {
                    this.readerView.listener.onTotalCountChanged(this.readerView.pageInfo.getTotalCount());
                }
            }
            this.readerView.adapter.notifyDataSetChanged();
        }
    }
}
