/*
 * Handles the reply to the first message of a talk, which either starts the conversation or resets
 * it.
 */
package com.cyritro.smart.counseling;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class SendMessageCallback extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    SendMessageCallback(AiCsTalkActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            // The speech recognizer is set up and the input returned to NORMAL before the intro
            // and the first answer are appended.
            AiCsTalkActivity.initSpeechRecognizer(activity);
            activity.updateInputState(ChatState.NORMAL);
            activity.appendIntroMessage();
            AiCsTalkActivity.handleAnswer(activity, CounselingJsonUtil.getStringOrEmpty(body, "CHAT_UTTERANCE_RESULT"), true);
            try {
                // INNER_ID is stored only after handleAnswer has run. If the key is missing, the
                // previous innerId stays and later end-talk requests send that value.
                this.activity.innerId = body.getString("INNER_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CounselingSession.getInstance().setSpeaking(true);
            if (this.activity.counselingData != null && this.activity.counselingData.nodeId != null) {
                // The adviser icon appears only when the counseling data carries a node id.
                this.activity.adviserIcon.setVisibility(View.VISIBLE);
            }
            AiCsTalkActivity.startIdleTimer(this.activity);
        } else {
            // Any code other than "0000" resets the talk and hides the keyboard.
            this.activity.resetTalk();
            this.activity.hideKeyboard();
        }
    }
}
