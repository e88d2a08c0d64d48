/*
 * Loads the next album page as the grid nears its end. Only `onScroll` acts, and
 * `onScrollStateChanged` is left empty.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

/**
 * Album scroll pagination listener.
 */
final class AlbumScrollListener implements AbsListView.OnScrollListener {

    final MoimAlbumActivity activity;

    AlbumScrollListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleCount, int totalCount) {
        // The threshold is the adapter count minus visible items minus 2. With 30 items and 10
        // visible, a first visible item of 18 or more triggers a load. The `loadingMore` flag and
        // a present `pageInfo` keep repeated scroll events from starting overlapping requests.
        if (activity.adapter != null
                && firstVisibleItem >= activity.adapter.getCount() - visibleCount - 2
                && !activity.loadingMore && activity.pageInfo != null) {
            if (activity.pageInfo.isHasNextPage()) {
                MoimAlbumActivity.loadNextAlbum(activity);
            }
        }
    }
}
