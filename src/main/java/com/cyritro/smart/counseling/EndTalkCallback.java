/*
 * Handles the server's reply to an end-of-talk request, and nothing happens unless the code is
 * "0000".
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import org.json.JSONObject;

import com.cyritro.smart.counseling.data.ChatMessage;
import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class EndTalkCallback extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    EndTalkCallback(AiCsTalkActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            // finishRequested is set and the input is locked in LOADING before the closing answer
            // is handled.
            this.activity.finishRequested = true;
            this.activity.updateInputState(ChatState.LOADING);
            ChatMessage msg = new ChatMessage();
            // An item of type "END" goes into the chat list as an end marker ahead of the final
            // answer.
            msg.type = "END";
            this.activity.chatItems.add(msg);
            this.activity.refreshChatList();
            this.activity.scrollToBottom();
            // The answer is passed with its final flag true, unlike the regular chat reply.
            AiCsTalkActivity.handleAnswer(this.activity, CounselingJsonUtil.getStringOrEmpty(body, "CHAT_UTTERANCE_RESULT"), true);
        }
    }
}
