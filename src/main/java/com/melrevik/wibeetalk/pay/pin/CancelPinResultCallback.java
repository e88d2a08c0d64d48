/*
 * Handles the server reply to the PIN cancellation request from PaySettingPinCancelActivity, and
 * does nothing once that activity reports itself destroyed. On success with a reply body, it
 * overlays the finish fragment, sends a delete-PIN chat message and sets the activity result to
 * OK. The chat message is built from the reply's date and time and the activity's secretKey. On
 * failure it picks an error dialog from the reply fields.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.app.Activity;
import android.view.View;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class CancelPinResultCallback implements PayResultListener {
    final PaySettingPinCancelActivity activity;

    CancelPinResultCallback(PaySettingPinCancelActivity paySettingPinCancelActivity) {
        this.activity = paySettingPinCancelActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!PaySettingPinCancelActivity.isDestroyed(this.activity)) {
            PaySettingPinCancelActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            // Success alone is not enough: a null reply also falls through, and it ends in the
            // unknown-error dialog.
            if (success && data != null) {
                PaySettingPinFinishFragment settingPinFinishFrg = new PaySettingPinFinishFragment(0);
                this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settingPinFinishFrg, "PaySettingPinFinishFragment").commitAllowingStateLoss();
                String expireDate = data.WBF_RESP_DATE;
                // Only the first six characters of the time are appended, and only when it has at
                // least six. For example, date "d" with time "1234567" gives "d123456", while time
                // "12345" leaves the date unchanged.
                if (!(data.WBF_RESP_TIME == null || data.WBF_RESP_TIME.length() < 6)) {
                    expireDate = expireDate + data.WBF_RESP_TIME.substring(0, 6);
                }
                // secretKey is the value CancelResultCallback stored from WIB_ACT_NO in the
                // earlier step.
                ChatManager.getInstance(this.activity).sendDeletePinMsg(this.activity, expireDate, this.activity.secretKey, this.activity.getString(R.string.wibeetalk_woori_bank));
                this.activity.setResult(Activity.RESULT_OK);
            } else if (data != null) {
                // Either SEC_KEY_SEND equal to "N" or COM_RSLT_CD equal to "finish" leads to the
                // dialog with callback. Any other failure uses the plain error dialog.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                } else {
                    this.activity.showErrorDialog(data.COM_RSLT_TXT);
                }
            } else {
                this.activity.showUnknownError();
            }
        }
    }
}
