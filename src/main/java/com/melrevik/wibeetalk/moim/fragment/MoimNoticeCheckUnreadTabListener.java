/*
 * Moves the notice read-status pager to its second page, index 1, and records that index in
 * selectedPage.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 공지 열람 현황 화면 - 두번째 탭 콜백.
 */
final class MoimNoticeCheckUnreadTabListener implements View.OnClickListener {
    final MoimNoticeCheckMemberListFragment fragment;

    MoimNoticeCheckUnreadTabListener(MoimNoticeCheckMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.destroyed) {
            return;
        }
        if (!Global.canClick()) {
            return;
        }
        // Without a pager, neither the page nor selectedPage changes, so the two stay in step.
        if (fragment.pager != null) {
            fragment.pager.setCurrentItem(1);
            fragment.selectedPage = 1;
        }
    }
}
