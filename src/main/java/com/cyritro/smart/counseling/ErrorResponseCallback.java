/*
 * Handles a reply whose body carries its own error_code, which is read only when the response code
 * is "0000".
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyritro.smart.counseling.common.DeviceUtils;
import com.cyritro.smart.counseling.network.BaseResponseHandler;

final class ErrorResponseCallback extends BaseResponseHandler {

    final AiCsTalkActivity activity;

    ErrorResponseCallback(AiCsTalkActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String code, JSONObject body) {
        if ("0000".equals(code)) {
            try {
                // error_code is compared as the string "0". A match opens the change popup, and
                // any other value shows error_message in an alert.
                if (body.getString("error_code").equals("0")) {
                    AiCsTalkActivity.showChangePopup(this.activity);
                } else {
                    String msg = body.getString("error_message");
                    DeviceUtils.AlertPopup.showMessage(this.activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
