/*
 * Handles the reply to the dialog-history request and then starts the greeting.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class DialogHistoryCallback extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    DialogHistoryCallback(AiCsTalkActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            try {
                // getJSONArray throws when the key is missing, which skips loading and the list
                // update but not the greeting below.
                JSONArray items = body.getJSONArray("DIALOG_HISTORY_DETAIL");
                AiCsTalkActivity.loadHistory(this.activity, items);
                this.activity.chatList.post(new DialogHistoryRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for any response code and after any parse failure, so the greeting is shown whether
        // or not the history loaded.
        this.activity.showFirstGreeting();
        AiCsTalkActivity.requestGreeting(this.activity);
    }
}
