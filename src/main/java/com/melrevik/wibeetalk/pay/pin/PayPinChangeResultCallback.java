/*
 * Handles the reply to the PIN change request from PayPinChangeActivity. When the request succeeds
 * and the reply carries WIB_JOIN_DATE, it posts the "pay_pin_reset" notification and saves that
 * value as the token through PayManager. It then sends a change-PIN chat message with the value
 * and overlays the finish fragment. Otherwise it picks an error dialog from the reply fields.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.PayManager;

final class PayPinChangeResultCallback implements PayResultListener {
    final PayManager payManager;
    final PayPinChangeActivity activity;

    PayPinChangeResultCallback(PayPinChangeActivity payPinChangeActivity, PayManager payManager) {
        this.activity = payPinChangeActivity;
        this.payManager = payManager;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // A destroyed activity gets no UI updates, and the progress bar is left as it is.
        if (this.activity.destroyed) {
            return;
        }
        PayPinChangeActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        // A success reply without WIB_JOIN_DATE is handled like a failure and reaches the error
        // branches.
        if (success && data.WIB_JOIN_DATE != null) {
            Global.postNoti(this.activity, "pay_pin_reset");
            this.payManager.saveToken(this.activity, data.WIB_JOIN_DATE);
            ChatManager.getInstance(this.activity).sendChangePinMsg(this.activity, data.WIB_JOIN_DATE);
            PaySettingPinFinishFragment settingPinFinishFrg = new PaySettingPinFinishFragment(2);
            this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settingPinFinishFrg, "PaySettingPinFinishFragment").commitAllowingStateLoss();
        } else if (data != null) {
            // As in the cancel flow, "N" in SEC_KEY_SEND or "finish" in COM_RSLT_CD selects the
            // dialog with callback; other failures use the plain dialog.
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
