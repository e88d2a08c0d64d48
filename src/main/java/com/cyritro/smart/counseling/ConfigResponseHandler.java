/*
 * Handles the settings response for the talk screen. On a success code it resets the talk and asks
 * the activity for its condition. It then stores the read-mark flag, which the message adapter
 * checks, and the message interval on the activity.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 설정 응답: 폴링 간격과 읽음 표시 여부 저장.
 */
final class ConfigResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    ConfigResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        // Any other code, including null, leaves the activity unchanged.
        if ("0000".equals(errorCode)) {
            try {
                activity.resetTalk();
                CounselingTalkActivity.requestCondition(activity);
                // A missing read_img_flag counts as "Y", so read marks show by default.
                activity.guideLocked = "Y".equals(CounselingJsonUtil.getStringOrDefault(message, "read_img_flag", "Y"));
                // A missing or non-integer message_interval throws JSONException after the reset
                // and the flag are already applied, so the interval keeps its old value.
                activity.refreshInterval = message.getInt("message_interval");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
