/*
 * Forwards every message this handler receives to MBankActivity.handleSpeechMessage, holding the
 * activity only through a weak reference.
 */
package com.cyritro.mbank;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 액티비티를 약하게 참조하여 메시지를 전달하는 핸들러
 */
final class ActivityHandler extends Handler {

    private final WeakReference<MBankActivity> activityRef;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    ActivityHandler(final MBankActivity activity) {
        this.activityRef = new WeakReference<MBankActivity>(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        MBankActivity activity = activityRef.get();

        // Once the activity has been collected, get() returns null and the message is dropped.
        if (activity != null) {
            MBankActivity.handleSpeechMessage(activity, message);
        }
    }
}
