/*
 * Drives paging of MoimAlarmActivity's alarm list. onScroll records whether the user is near the
 * end of the list. When the scroll state changes, the next page is loaded if more pages exist, the
 * user is near the end and no footer is showing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

/**
 * Alarm list scroll pagination handler.
 */
final class AlarmScrollListener implements AbsListView.OnScrollListener {

    final MoimAlarmActivity activity;

    AlarmScrollListener(MoimAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.pageInfo != null) {
            if (activity.pageInfo.isHasNextPage()
                    && activity.refreshing && !activity.footerVisible) {
                MoimAlarmActivity.loadNextAlarms(activity);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 30 items, first visible 20 and 6 visible, 4 items remain, and 4 is at most
        // 5, so the list counts as near its end. An empty list never does.
        activity.refreshing = (totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5 && totalItemCount > 0;
    }
}
