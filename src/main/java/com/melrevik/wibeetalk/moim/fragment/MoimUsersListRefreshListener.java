/*
 * Restarts the list chosen by listType with a refresh load: 0 calls loadList, 1 calls
 * loadJoinRequests, 2 calls loadEmotions, and any other value ignores the swipe.
 */
package com.melrevik.wibeetalk.moim.fragment;

final class MoimUsersListRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final MoimUsersListFragment fragment;

    MoimUsersListRefreshListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.listType == 0) {
            fragment.loadList(true);
        }
        else if (fragment.listType == 1) {
            fragment.loadJoinRequests(true);
        }
        else if (fragment.listType == 2) {
            fragment.loadEmotions(true);
        }
    }
}
