/*
 * Receives the PIN screen outcome for a send or dutch-pay request. Cancelling finishes the
 * activity. Result code "0000" hands the response to the activity's send-result handling along
 * with the request type. Any other result shows a failure: a dutch-pay registration gets a short
 * failure toast and closes, and all other types go to showFailAndFinish.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

/**
 * 그외 인증 이벤트 리스너
 */
final class PinAuthCallback implements PinResultListener {

    final PaySendActivity activity;
    final Context context;
    final String requestType;

    PinAuthCallback(PaySendActivity activity, Context context, String requestType) {
        this.activity = activity;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public final void onCancel() {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        activity.finish();
    }

    @Override
    public final void onSuccess(PayAPIResponseData responseData) {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        if (responseData != null) {
            // Only result code "0000" counts as success; any other code, including null, falls
            // through to failure handling.
            if ("0000".equals(responseData.COM_RSLT_CD)) {
                // 성공 처리
                activity.handleSendResult(context, requestType, responseData);
                return;
            }

            // Dutch-pay registration fails with a toast rather than a dialog.
            if ("REGIST_DUTCHPAY".equals(requestType)) {
                Toast.makeText(context, activity.getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }

            // 종료 처리
            activity.showFailAndFinish(context, responseData);
            return;
        }

        // The same failure split applies when no response data came back.
        if ("REGIST_DUTCHPAY".equals(requestType)) {
            Toast.makeText(context, activity.getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // Called with null response data here.
        activity.showFailAndFinish(context, responseData);
    }
}
