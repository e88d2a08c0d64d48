/*
 * Touch handler for AiCsTalkActivity's input: each touch switches to TEXT_INPUT and posts a
 * NotifyRunnable 300 ms later so the keyboard can appear; returning false lets the field still
 * handle the touch.
 */
package com.cyritro.smart.counseling;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {

    final AiCsTalkActivity activity;

    InputTouchListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 텍스트 입력 상태로 전환
        this.activity.updateInputState(ChatState.TEXT_INPUT);
        // 키보드 동작 후 300 ms 대기
        Handler handler = new Handler();
        handler.postDelayed(new NotifyRunnable(this), 300L);
        return false;
    }
}
