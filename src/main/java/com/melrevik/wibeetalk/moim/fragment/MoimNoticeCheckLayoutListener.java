/*
 * Keeps the tab indicator of the notice read status screen in line when the watched view's
 * horizontal bounds change, by recomputing its width and snapping it to the current pager page.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

/**
 * 공지 열람 현황 화면 - 레이아웃 변경 감시 콜백.
 */
final class MoimNoticeCheckLayoutListener implements View.OnLayoutChangeListener {
    final MoimNoticeCheckMemberListFragment fragment;

    MoimNoticeCheckLayoutListener(MoimNoticeCheckMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (fragment.destroyed) {
            return;
        }
        if (view == null) {
            return;
        }
        // Only a change of the left or right edge matters. For example, right moving from 720 to
        // 1280 recomputes the width, then moveIndicator with offset 0.0F places the indicator
        // under the current tab. A height-only change is ignored.
        if (left != oldLeft || right != oldRight) {
            fragment.updateIndicatorWidth();
            fragment.moveIndicator(fragment.pager.getCurrentItem(), 0.0F);
        }
    }
}
