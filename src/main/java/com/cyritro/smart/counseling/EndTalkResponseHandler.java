/*
 * On code "0000" from the end-talk request, adds any returned messages to the chat, marks the
 * activity as no longer talking and closes the screen; on any other code the screen stays open and
 * nothing changes.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 대화 종료 응답: 메시지 반영 후 화면 종료.
 */
final class EndTalkResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    EndTalkResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        if ("0000".equals(errorCode)) {
            CounselingTalkActivity.handleMessages(activity, CounselingJsonUtil.getStringOrEmpty(message, "messages"));
            activity.setTalking(false);
            activity.finish();
        }
    }
}
