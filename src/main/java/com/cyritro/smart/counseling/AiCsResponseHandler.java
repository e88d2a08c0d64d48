/*
 * Hands each successful response, with its error code and JSON body unchanged, to a
 * SingleResponseBuilder that the AI chat activity runs on its UI thread; no error-code check
 * happens here, so the builder sees every code.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

/**
 * onSuccess(): UI 스레드에서 {@code SingleResponseBuilder} 로 처리.
 */
final class AiCsResponseHandler extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    AiCsResponseHandler(AiCsTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        activity.runOnUiThread(new SingleResponseBuilder(this, errorCode, message));
    }
}
