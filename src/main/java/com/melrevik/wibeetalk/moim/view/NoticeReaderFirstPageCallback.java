/*
 * Applies one page of reader user indexes to a MoimNoticeReaderView, writing its items, pageInfo
 * and isLoading fields. In refresh mode it stops the swipe spinner and clears the list first, so
 * the page replaces the old contents. Otherwise it hides the footer and main progress bars and
 * appends the page.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.StringListPageListener;

import java.util.ArrayList;

final class NoticeReaderFirstPageCallback implements StringListPageListener
{
    final MoimNoticeReaderView readerView;
    final boolean               refresh;

    NoticeReaderFirstPageCallback(final MoimNoticeReaderView readerView, final boolean refresh)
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
            this.readerView.items.clear();
        }
        else
        {
            this.readerView.footerProgressBar.setVisibility(View.GONE);
            this.readerView.progressBar.setVisibility(View.GONE);
        }

        // isLoading is cleared even on failure, so the scroll listener can ask again.
        this.readerView.isLoading = false;

        // On failure the list keeps what it held, which after a refresh means it stays empty.
        if (succ)
        {
            if (items != null)
            {
                this.readerView.items.addAll(items);
            }
            if (pageInfo != null)
            {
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
