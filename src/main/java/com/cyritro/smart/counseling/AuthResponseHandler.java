package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 인증 응답: auth_id 저장 후 후속 요청 시작.
 */
final class AuthResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    AuthResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        // Only "0000" continues; any other code leaves authId unset and starts nothing.
        if ("0000".equals(errorCode)) {
            activity.authId = CounselingJsonUtil.getStringOrEmpty(message, "auth_id");
            // authId is stored before the config request so that request can use it.
            CounselingTalkActivity.updateRequestButton(activity);
            CounselingTalkActivity.requestConfig(activity);
            // An empty message is sent only when visitId is present and non-empty.
            if (activity.visitId != null && activity.visitId.length() > 0) {
                CounselingTalkActivity.startQuestion(activity, "");
            }
        }
    }
}
