/*
 * Drives paging for the member list. onScroll records whether the view is within 10 rows of the
 * end. onScrollStateChanged then asks the activity for the next page when pageInfo reports one and
 * no load is running.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

final class MemberListScrollListener implements AbsListView.OnScrollListener {

	final MoimMemberSelectActivity activity;

	MemberListScrollListener(MoimMemberSelectActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		if(activity.pageInfo != null && activity.pageInfo.isHasNextPage()) {
			if(activity.isRefreshing && activity.loading == false) {
				activity.loadMembers(false, null);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

		// With 50 items, first visible item 35 and 6 visible, 50 - 41 = 9, which is within range;
		// with no items this is false.
		activity.isRefreshing = ((totalItemCount > 0) && ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 10));
	}
}
