package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 환영 메시지 응답: 상담 가능 상태 갱신.
 */
final class WelcomeResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    WelcomeResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        if ("0000".equals(errorCode)) {
            try {
                // Both keys are required; if either is missing, nothing below runs.
                activity.infoMessage = message.getString("welcome_message");
                String availability = message.getString("error_code");
                // In INACTIVE state availability is not applied, so the status stays INACTIVE.
                if (activity.talkStatus != TalkStatus.INACTIVE) {
                    // Only the exact string "0" means available; any other value, including empty,
                    // means unavailable.
                    if (availability.equals("0")) {
                        activity.talkStatus = TalkStatus.NORMAL;
                    } else {
                        activity.talkStatus = TalkStatus.DELAYED;
                    }
                }
                // The welcome message is shown and the talk status requested only after a successful parse.
                CounselingTalkActivity.addInfoMessage(activity);
                CounselingTalkActivity.requestChannelConnect(activity);
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }
}
