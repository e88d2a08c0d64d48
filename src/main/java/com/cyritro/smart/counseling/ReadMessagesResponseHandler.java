/*
 * Stores the last-read message sequence and merges the returned messages from a read-status
 * response, then schedules the next refresh.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 읽음 상태 응답: 마지막으로 읽은 메시지 번호와 메시지 반영.
 */
final class ReadMessagesResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    ReadMessagesResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        if ("0000".equals(errorCode)) {
            // Kept as a string; when the field is missing it becomes "0", so TalkMessageAdapter
            // marks a customer message read only if that message's seq is 0 or lower.
            activity.lastReadSeq = CounselingJsonUtil.getStringOrDefault(message, "last_read_message_seq", "0");
            String messagesArray = CounselingJsonUtil.getStringOrEmpty(message, "messages");
            CounselingTalkActivity.handleMessages(activity, messagesArray);
        }
        // Sits outside the code check, so polling continues even when the code is not "0000".
        activity.scheduleRefresh();
    }
}
