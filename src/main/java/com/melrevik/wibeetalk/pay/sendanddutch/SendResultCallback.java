/*
 * Handles the answer to a transfer request. It stops once the activity is finishing and otherwise
 * hides the progress indicator. A success passes the response to the activity's send-result
 * handling only for result code "0000" on service "WIBTALKS". Failures show the server's message,
 * with a callback dialog or a plain one depending on the response, or a library message when there
 * is no response.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;

/**
 * 송금 결과 콜백
 */
final class SendResultCallback implements PayResultListener {

    final PaySendActivity activity;
    final String serviceType;
    final String transferType; // 전송 타입
    SendResultCallback(PaySendActivity activity, String serviceType, String transferType) {
        this.activity = activity;
        this.serviceType = serviceType;
        this.transferType = transferType;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // Checks isFinishing rather than the destroyed flag the other callbacks use.
        if (activity.isFinishing()) {
            // 이미 종료되었다면 처리 불가
            return;
        }

        // 인디케이터 제거
        PaySendActivity.setProgressVisible(activity, View.GONE);

        // 기본 조건확인
        if (success) {
            // A success that fails either test ends with no further action beyond hiding the
            // indicator.
            if ("0000".equals(data.COM_RSLT_CD) && "WIBTALKS".equals(serviceType)) {
                activity.handleSendResult(activity, transferType, data);
                return;
            }
        }
        else {
            if (data != null) {
                // Either SEC_KEY_SEND "N" or result code "finish" leads to the callback dialog.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                    return;
                }
                else if ("finish".equals(data.COM_RSLT_CD)) {
                    activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                }
                else {
                    activity.showErrorDialog(data.COM_RSLT_TXT);
                }
            }
            else {
                // Code 255 is passed to the biometric error-message lookup when there is no
                // response.
                activity.showErrorDialog(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)));
            }
        }
    }
}
