/*
 * Runs when the over-length popup closes, whatever its result: replaces the input with the first
 * delayMillis characters of the text captured at warning time and moves the cursor to the end.
 */
package com.cyritro.smart.counseling;

import com.cyritro.smart.counseling.common.DeviceUtils;

/**
 * onResult(): 입력 글자수 초과 → 자르기.
 */
final class TruncateTextCallback implements DeviceUtils.ResultCallback {

    final TalkInputWatcher watcher;
    final String text;

    TruncateTextCallback(TalkInputWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public final void onResult(int result) {
        watcher.activity.messageInput.setText(text.subSequence(0, watcher.activity.delayMillis));
        watcher.activity.messageInput.setSelection(watcher.activity.messageInput.length());
    }
}
