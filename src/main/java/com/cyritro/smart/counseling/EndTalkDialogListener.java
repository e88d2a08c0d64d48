/*
 * Handles the end-talk dialog. The positive button hides the adviser icon and sends a closing
 * query, made of a fixed query marker plus the activity's channel, inner id, user and
 * classification, under service code BRGTW0014. Its reply goes to EndTalkResultCallback.
 */
package com.cyritro.smart.counseling;

import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;

import com.cyritro.smart.counseling.common.DeviceUtils;
import com.cyritro.smart.counseling.network.ServiceClient;

final class EndTalkDialogListener implements DeviceUtils.ResultCallback {

    final AiCsTalkActivity activity;

    EndTalkDialogListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.adviserIcon.setVisibility(View.GONE);
            JSONObject json = new JSONObject();
            try {
                json.put("QUERY", "$WOORICOMMONENDFORTALK$");
                json.put("CHANNEL_ID", this.activity.channelId);
                json.put("INNER_ID", this.activity.innerId);
                json.put("USER", this.activity.userId);
                json.put("CLASSIFICATION", this.activity.classification);
            } catch (Exception e) {
                // A failed put is swallowed, so the request below is still sent with whichever
                // fields were added.
                e.getMessage();
            }
            new ServiceClient(this.activity).requestCancelable("BRGTW0014", json, true, new EndTalkResultCallback(this, this.activity));
        } else if (which == DialogInterface.BUTTON_NEGATIVE && this.activity.idleTimer != null) {
            this.activity.idleTimer.start();
        }
    }
}
