/*
 * Sends the text in the talk screen's input field as a question, but only after the user picks the
 * confirm button of the send dialog.
 */
package com.cyritro.smart.counseling;

import android.content.DialogInterface;

import java.net.URLEncoder;

import com.cyritro.smart.counseling.common.DeviceUtils;

/**
 * 메시지 전송 확인 후 전송.
 */
final class SendMessageConfirmListener implements DeviceUtils.ResultCallback {

    final CounselingTalkActivity activity;

    SendMessageConfirmListener(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            // Nothing is sent unless the user confirmed.
            String message = activity.messageInput.getText().toString();
            try {
                URLEncoder.encode(message, "UTF-8");
                message.replaceAll("\n", "\\\n");
                message.replaceAll("\"", "\\\"");
                // Each ASCII semicolon becomes a full-width one in the text that is sent, so "a;b"
                // goes out as "a；b".
                String sanitized = message.replaceAll(";", "；");
                CounselingTalkActivity.startQuestion(activity, sanitized);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
