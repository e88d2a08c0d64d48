/*
 * Handles the start-talk response: on code "0000" it saves talk_id as the session channel id,
 * merges the returned messages, sets the session's ended flag and marks the activity as talking.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 대화 시작 응답: talk_id 저장 후 메시지 반영.
 */
final class StartTalkResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;
    final String initialMessage;

    StartTalkResponseHandler(CounselingTalkActivity activity, Context context, String initialMessage) {
        super(context);
        this.activity = activity;
        this.initialMessage = initialMessage;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        // Runs before the code check, so a non-empty initialMessage disables input even when the
        // start request returns another code.
        if (initialMessage != null && initialMessage.length() > 0) {
            activity.setInputEnabled(false);
        }
        if ("0000".equals(errorCode)) {
            CounselingSession.getInstance().setChannelId(CounselingJsonUtil.getStringOrEmpty(message, "talk_id"));
            CounselingTalkActivity.handleMessages(activity, CounselingJsonUtil.getStringOrEmpty(message, "messages"));
            CounselingSession.getInstance().setEnded(true);
            activity.setTalking(true);
        }
    }
}
