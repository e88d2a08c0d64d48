/*
 * Back button of the notice read status screen. When the fragment is not destroyed and
 * Global.canClick() allows the tap, the back stack is popped to leave the screen.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 공지 열람 현황 화면 - 되돌아가기 버튼 클릭 콜백.
 */
final class MoimNoticeCheckBackListener implements View.OnClickListener {
    final MoimNoticeCheckMemberListFragment fragment;

    MoimNoticeCheckBackListener(MoimNoticeCheckMemberListFragment fragment) {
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
        fragment.getFragmentManager().popBackStack();
    }
}
