/*
 * Redraws the notice-check pager by notifying its adapter when the profile popup refreshes. It
 * does nothing if the fragment is destroyed or has no adapter.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class NoticeCheckPopupCancelListener implements ProfileOnRefreshListener{
    final MoimNoticeCheckMemberListFragment fragment;

    NoticeCheckPopupCancelListener(MoimNoticeCheckMemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
