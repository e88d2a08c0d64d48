/*
 * Back button handler of the list display type screen. It pops the fragment back stack to return
 * to the previous screen.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 목록 표시 방식 선택 화면 - 뒤로 가기 버튼 콜백.
 */
final class MoimListTypeBackListener implements View.OnClickListener {
    final MoimListTypeFragment fragment;

    MoimListTypeBackListener(MoimListTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both guards must pass: a destroyed fragment, or a click refused by Global.canClick(),
        // leaves the back stack untouched.
        if (fragment.destroyed) {
            return;
        }
        if (!Global.canClick()) {
            return;
        }
        fragment.getFragmentManager().popBackStack();
    }
}
