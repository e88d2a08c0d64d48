/*
 * Reloads the album when the user pulls to refresh.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Album refresh listener.
 */
final class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MoimAlbumActivity activity;

    AlbumRefreshListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Sets `initialLoadDone` before calling `reloadAlbum`, so the reload sees it as already
        // true.
        activity.initialLoadDone = true;
        MoimAlbumActivity.reloadAlbum(activity);
    }
}
