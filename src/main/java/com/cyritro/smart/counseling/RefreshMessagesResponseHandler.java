/*
 * Merges the messages from a refresh response into the chat when the code is "0000".
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 메시지 갱신 응답: 메시지 반영 후 다음 갱신 예약, 진행 표시 숨김.
 */
final class RefreshMessagesResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    RefreshMessagesResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        if ("0000".equals(errorCode)) {
            String messagesArray = CounselingJsonUtil.getStringOrEmpty(message, "messages");
            CounselingTalkActivity.handleMessages(activity, messagesArray);
        }
        // Scheduling the next refresh and hiding progress happen for every code, so a failed
        // refresh neither stops polling nor leaves the progress indicator showing.
        activity.scheduleRefresh();
        activity.hideProgress();
    }
}
