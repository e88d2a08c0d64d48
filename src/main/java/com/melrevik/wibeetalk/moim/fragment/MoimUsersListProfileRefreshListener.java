/*
 * Responds to a profile refresh by notifying the adapter for MoimUsersListFragment's list type,
 * using the same mapping as MoimUsersListProfileActionListener.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MoimUsersListProfileRefreshListener implements ProfileOnRefreshListener {
    final MoimUsersListFragment fragment;

    MoimUsersListProfileRefreshListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Nothing happens after the fragment is destroyed, for list types outside 0 to 3, or when
        // the matching adapter is still null.
        if (!this.fragment.destroyed) {
            if (fragment.listType == 0 || fragment.listType == 1 || fragment.listType == 3) {
                if (fragment.memberAdapter != null) {
                	fragment.memberAdapter.notifyDataSetChanged();
                }
            } else if (fragment.listType == 2 && fragment.emotionAdapter != null) {
            	fragment.emotionAdapter.notifyDataSetChanged();
            }
        }
    }
}
