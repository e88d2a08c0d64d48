/*
 * Merges one page of member ids into the users list fragment. Refresh results stop the swipe
 * spinner, other loads hide the progress views, and loadingMore is cleared in every case. On
 * success, the page info becomes the paging state, its total sets requestCount and the count
 * label, and the ids are appended.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.StringListPageNoCodeListener;

import java.util.List;

final class MoimUsersListPageCallback implements StringListPageNoCodeListener {

    final MoimUsersListFragment fragment;
    final boolean refresh;

    MoimUsersListPageCallback(MoimUsersListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStringListPageResultNoCode(boolean aSuccess, List<String> aStringList, PageInfo aPageInfo) {
        if (fragment.destroyed) {
            return;
        }

        if (refresh) {
            fragment.swipeLayout.setRefreshing(false);
            // Ids are cleared only on success, so a failed refresh keeps the previous list on
            // screen.
            if (aSuccess) {
                fragment.userIds.clear();
            }
        }
        else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.footerProgress.setVisibility(View.GONE);
        }
        fragment.loadingMore = false;

        if (aSuccess) {
            if (aPageInfo != null) {
                fragment.pageInfo = aPageInfo;
                // This total is later decremented locally by the join-reply callback each time a
                // request is answered.
                fragment.requestCount = fragment.pageInfo.getTotalCount();
                fragment.countText.setText(String.valueOf(fragment.requestCount));
                fragment.countText.setVisibility(View.VISIBLE);
            }
            if (aStringList != null) {
                fragment.userIds.addAll(aStringList);
            }

            fragment.memberAdapter.notifyDataSetChanged();
        }
    }
}
