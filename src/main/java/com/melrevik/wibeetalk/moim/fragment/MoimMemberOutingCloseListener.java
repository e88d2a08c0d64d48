/*
 * Close button of the member outing dialog. It pops the back stack without sending any request and
 * is guarded only by Global.canClick().
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 확인창 - 닫기 버튼 클릭 콜백
 */
final class MoimMemberOutingCloseListener implements View.OnClickListener {
    final MoimMemberOutingFragment fragment;

    MoimMemberOutingCloseListener(MoimMemberOutingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        fragment.getFragmentManager().popBackStack();
    }
}
