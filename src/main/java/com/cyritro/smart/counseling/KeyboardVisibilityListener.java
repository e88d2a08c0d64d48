/*
 * Detects the soft keyboard from layout changes by comparing the root view's height with the
 * watched view's height. The activity's sendPending flag remembers the last state so each show or
 * hide acts once. Showing switches to TEXT_INPUT and scrolls the chat to its end; hiding returns
 * TEXT_INPUT to NORMAL and leaves other states alone.
 */
package com.cyritro.smart.counseling;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AiCsTalkActivity activity;
    final View rootView;

    KeyboardVisibilityListener(AiCsTalkActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /** 키보드 표시 여부를 감지한다 */
    @Override
    public final void onGlobalLayout() {

        int contentViewTop = rootView.getRootView()
                .getHeight();
        int heightDiff = contentViewTop - rootView.getHeight();

        // The keyboard counts as shown when the gap exceeds a quarter of the root height; for
        // example, a 2000 px root and a 1200 px view give 800, which is above 500.
        if (heightDiff > contentViewTop / 4) {
            if (!this.activity.sendPending) {
                //키보드가 표시
                this.activity.sendPending = true;
                this.activity.updateInputState(ChatState.TEXT_INPUT);
                this.activity.scrollToBottom();
                // 스크롤링 수행
                this.activity.chatList.smoothScrollToPosition(this.activity.chatAdapter.getCount());
            }
        } else {
            if (this.activity.sendPending) {
                //키보드 숨김
                this.activity.sendPending = false;
                ChatState state = activity.inputState;
                if (state == ChatState.TEXT_INPUT) {
                    // 텍스트 입력 상태 해제
                    this.activity.updateInputState(ChatState.NORMAL);
                }
            }
        }
    }
}
