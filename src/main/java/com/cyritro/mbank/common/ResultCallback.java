/*
 * Keeps the values of one non-success response until the popup reports a result, then passes them
 * unchanged to the handler's onSuccess.
 */
package com.cyritro.mbank.common;

import com.cyritro.smart.counseling.common.dialog.AlertListener;

import org.json.JSONObject;

final class ResultCallback implements AlertListener
{
    final ResponseHandler handler;
    final String name;
    final String returnCode;
    final int actionCode;
    final String returnUrl;
    final JSONObject resData;

    ResultCallback(ResponseHandler resp, String name, String returnCode, int actionCode, String returnUrl, JSONObject resData)
    {
        handler = resp;
        this.name = name;
        this.returnCode = returnCode;
        this.actionCode = actionCode;
        this.returnUrl = returnUrl;
        this.resData = resData;
    }

    /**
     * The which argument is ignored, so every button choice leads to the same onSuccess call.
     */
    @Override
    public final void onResult(int which)
    {
        handler.onSuccess(name, returnCode, resData);
    }
}
