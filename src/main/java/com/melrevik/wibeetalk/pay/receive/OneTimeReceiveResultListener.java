/*
 * Takes the result of a one-time pay receive and decides what the screen does next. Results that
 * arrive after the activity is destroyed are ignored. Otherwise the progress bar is hidden, and a
 * complete success posts a receive-money chat message and closes the screen. Any other result
 * opens a dialog chosen by the response codes.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class OneTimeReceiveResultListener implements PayResultListener {

    final PayReceiveOneTimeActivity activity;

    OneTimeReceiveResultListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean closePG, PayAPIResponseData responseData) {
        if (PayReceiveOneTimeActivity.isDestroyed(this.activity)) {
            return;
        }
        PayReceiveOneTimeActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        // The negated test passes only when closePG is true and responseData, its RCV_AMT and the
        // activity's extraId are all non-null. For example, closePG true with a null RCV_AMT falls
        // through to the branches below.
        if (!(!closePG || responseData == null || responseData.RCV_AMT == null || this.activity.extraId == null)) {
            ChatManager.getInstance(this.activity).sendReceiveMoneyMsg((Context) this.activity, this.activity.extraId, responseData.RCV_AMT, (ResultCallback) null);
            this.activity.finish();
        } else if (responseData != null) {
            // The receiver's information did not match: offer a retry
            if ("AMT6".equals(responseData.COM_RSLT_CD)) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.activity);
                // The new dialog is passed to NotMatchedRetryListener so that its callbacks can
                // dismiss it later.
                customAlertDialog.showWithConfirmCancelButtons(this.activity.getString(R.string.wibeetalk_pay_receive_not_matched_receiver_1), this.activity.getString(R.string.wibeetalk_pay_receive_not_matched_receiver_2), this.activity.getString(R.string.wibeetalk_pay_receive_retry_btn), this.activity.getString(R.string.close), new NotMatchedRetryListener(this, customAlertDialog));
                customAlertDialog.show();
            } else if ("N".equals(responseData.SEC_KEY_SEND)) {
                this.activity.showResultDialog(responseData.COM_RSLT_TXT);
            } else if ("finish".equals(responseData.COM_RSLT_CD)) {
                this.activity.showResultDialog(responseData.COM_RSLT_TXT);
            } else {
                this.activity.showErrorMessage(responseData.COM_RSLT_TXT);
            }
        } else {
            // This branch runs whenever responseData is null, whatever closePG holds.
            this.activity.showUnknownError();
        }
    }
}
