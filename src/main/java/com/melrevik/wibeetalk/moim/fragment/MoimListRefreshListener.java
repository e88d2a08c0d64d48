/*
 * Swipe-refresh callback that asks MoimListFragment to reload its moim list, passing true, and
 * ignores the gesture once the fragment is flagged destroyed.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull 하여 새로고침 처리를 수행합니다.
 */
final class MoimListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MoimListFragment fragment;
    
    MoimListRefreshListener(MoimListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        if (fragment.destroyed) {
            return;
        }

        fragment.loadMoimList(true);
    }
}
