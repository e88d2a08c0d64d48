package com.cyritro.smart.counseling;

import android.text.Html;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 공지 응답($WOORICOMMONNOTICE$)을 UI 스레드에서 반영: 첫 답변 문구가 있으면 공지 영역에 보여 준다.
 */
final class SingleResponseBuilder implements Runnable {

    final AiCsResponseHandler owner;
    final String code;
    final JSONObject body;

    SingleResponseBuilder(AiCsResponseHandler owner, String code, JSONObject body) {
        this.owner = owner;
        this.code = code;
        this.body = body;
    }

    @Override
    public final void run() {
        AiCsTalkActivity activity = this.owner.activity;
        String notice = "";
        if ("0000".equals(code)) {
            String result = CounselingJsonUtil.getStringOrEmpty(body, "CHAT_UTTERANCE_RESULT");
            try {
                // Answer items come comma-joined without brackets, as in handleAnswer.
                if (result.length() > 0) {
                    notice = CounselingJsonUtil.getStringOrEmpty(new JSONArray("[" + result + "]").getJSONObject(0), "utter");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (notice.length() == 0) {
            activity.noticeLayout.setVisibility(View.GONE);
            return;
        }
        activity.noticeText.setText(Html.fromHtml(notice.replace("||", "<br>")));
        activity.noticeLayout.setVisibility(View.VISIBLE);
        // The notice pushes the list down, so it is scrolled to the end once laid out.
        AiCsTalkActivity.scheduleDelayedTask(activity);
    }
}
