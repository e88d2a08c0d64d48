/*
 * Completes the end-talk flow when the server answers with code "0000". It stops the idle timer,
 * puts input into LOADING, appends an end message and marks the shared session as no longer
 * speaking.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import org.json.JSONObject;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class EndTalkResultCallback extends BaseResponseHandler {

    final EndTalkDialogListener owner;

    EndTalkResultCallback(EndTalkDialogListener caller, Context ctx) {
        super(ctx);
        this.owner = caller;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            if (this.owner.activity.idleTimer != null) {
                this.owner.activity.idleTimer.cancel();
            }
            this.owner.activity.updateInputState(ChatState.LOADING);
            this.owner.activity.appendEndMessage();
            // When the counseling data has a node id, it appends the AI-talk change item and sets
            // talkInterrupted, which FinishTalkRunnable later reads to open
            // CounselingTalkActivity. Otherwise it appends the plain AI-talk end.
            if (this.owner.activity.counselingData != null && this.owner.activity.counselingData.nodeId != null) {
                this.owner.activity.appendAiTalkChange();
                this.owner.activity.talkInterrupted = true;
            } else {
                this.owner.activity.appendAiTalkEnd();
            }
            CounselingSession.getInstance().setSpeaking(false);
        }
    }
}
