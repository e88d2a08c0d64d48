/*
 * Applies one page of user indexes to MoimUsersListFragment. A refresh stops the swipe spinner
 * and, on success only, empties the list before adding the page. A normal load hides the progress
 * and footer views and appends the page. In both cases loadingMore is cleared, and on success the
 * page info, count and adapter are updated.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.StringListPageNoCodeListener;

import java.util.List;

final class PageLoadCallback implements StringListPageNoCodeListener {
    final MoimUsersListFragment fragment;
    final boolean refresh;

    PageLoadCallback(MoimUsersListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onStringListPageResultNoCode(boolean success, List<String> userIds, PageInfo pageInfo) {
        if (!this.fragment.destroyed) {
            if (this.refresh) {
            	fragment.swipeLayout.setRefreshing(false);
            	if (success) {
            		// Cleared only on success, so a failed refresh keeps the rows already shown.
            		fragment.userIds.clear();
            	}
            } else {
            	fragment.progressBar.setVisibility(View.GONE);
            	fragment.footerProgress.setVisibility(View.GONE);
            }
            fragment.loadingMore = false;
            if (success) {
                if (pageInfo != null) {
                	fragment.pageInfo = pageInfo;
                	// The count shown is the server's total, such as 37, not the number of rows
                	// loaded so far.
                	fragment.requestCount = fragment.pageInfo.getTotalCount();
                	fragment.countText.setText( String.valueOf(fragment.requestCount) );
                	fragment.countText.setVisibility(View.VISIBLE);
                }
                if (userIds != null) {
                	fragment.userIds.addAll(userIds);
                }
                fragment.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
