/*
 * Close action of the member option screen. Like cancel, it just pops the back stack and invokes
 * no option callback. It is guarded by Global.canClick() and the destroyed flag.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 모임 멤버 옵션 선택 화면 닫기 클릭 콜백.
 */
final class MoimMemberOptionDismissListener implements View.OnClickListener {
    final MoimMemberOptionFragment fragment;

    MoimMemberOptionDismissListener(MoimMemberOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick() || fragment.destroyed) {
            return;
        }
        fragment.getFragmentManager().popBackStack();
    }
}
