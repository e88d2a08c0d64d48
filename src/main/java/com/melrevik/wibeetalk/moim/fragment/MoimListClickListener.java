/*
 * Click handler for the moim list refresh button. It ignores the tap when Global.canClick()
 * refuses it or the fragment is destroyed, and otherwise calls refreshMoimList on the list
 * fragment.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 모임 목록 갱신 버튼 클릭 콜백.
 */
final class MoimListClickListener implements View.OnClickListener {
    final MoimListFragment fragment;

    MoimListClickListener(MoimListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick() || fragment.destroyed) {
            return;
        }

        fragment.refreshMoimList();
    }
}
