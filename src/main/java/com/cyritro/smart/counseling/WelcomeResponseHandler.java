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
                activity.pendingMessage = message.getString("welcome_message");
                String availability = message.getString("error_code");
                // In INITIAL state availability is not applied, so the status stays INITIAL.
                if (activity.talkStatus != TalkStatus.INITIAL) {
                    // Only the exact string "0" means available; any other value, including empty,
                    // means unavailable.
                    if (availability.equals("0")) {
                        activity.talkStatus = TalkStatus.AVAILABLE;
                    } else {
                        activity.talkStatus = TalkStatus.UNAVAILABLE;
                    }
                }
                // Config reload and status request are scheduled only after a successful parse.
                activity.scheduleConfigLoad();
                activity.requestTalkStatus();
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }
}
