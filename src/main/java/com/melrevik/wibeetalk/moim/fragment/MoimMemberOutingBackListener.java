/*
 * Back button of the member outing screen, which pops the fragment back stack. Unlike most
 * listeners here, it checks only Global.canClick() and not a destroyed flag.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 뒤로 가기 버튼 콜백.
 */
final class MoimMemberOutingBackListener implements View.OnClickListener {
    final MoimMemberOutingFragment fragment;

    MoimMemberOutingBackListener(MoimMemberOutingFragment fragment) {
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
