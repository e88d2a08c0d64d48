/*
 * Handles the server's reply to a chat query, and code "0000" is the only success code.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import org.json.JSONObject;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class ChatCallback extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    ChatCallback(AiCsTalkActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            // With END_YN equal to "Y" the screen is closed as if back were pressed, and otherwise
            // the reply text is passed to handleAnswer with its final flag false.
            if ("Y".equals(CounselingJsonUtil.getStringOrEmpty(body, "END_YN"))) {
                this.activity.handleBackPress();
            } else {
                AiCsTalkActivity.handleAnswer(this.activity, CounselingJsonUtil.getStringOrEmpty(body, "CHAT_UTTERANCE_RESULT"), false);
            }
        }
        // Runs for every response code, so the chat list is refreshed even when the reply was not
        // a success.
        this.activity.chatList.post(new ChatUpdateRunnable(this));
    }
}
