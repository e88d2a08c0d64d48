/*
 * Closes the member option menu and reports the chat choice to the fragment's callback, if one is
 * set.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 모임 멤버 옵션 선택 화면 - 네번째 메뉴 선택 콜백.
 */
final class MoimMemberOptionChatListener implements View.OnClickListener {
    final MoimMemberOptionFragment fragment;

    MoimMemberOptionChatListener(MoimMemberOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A throttled click or a destroyed fragment returns before anything is popped or reported.
        if (!Global.canClick() || fragment.destroyed) {
            return;
        }
        // The menu leaves the back stack before the callback runs, so the listener acts once the
        // menu is closing.
        fragment.getFragmentManager().popBackStack();
        if (fragment.listener != null) {
            fragment.listener.onChat();
        }
    }
}
