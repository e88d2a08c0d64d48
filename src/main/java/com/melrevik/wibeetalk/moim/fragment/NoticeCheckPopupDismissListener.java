/*
 * Redraws the notice-check pager by notifying its adapter when the profile popup reports an
 * action. It does nothing if the fragment is destroyed or has no adapter.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class NoticeCheckPopupDismissListener implements ProfileActionListener{
    final MoimNoticeCheckMemberListFragment fragment;

    NoticeCheckPopupDismissListener(MoimNoticeCheckMemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
