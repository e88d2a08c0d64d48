/*
 * Handles the two choices of the not-matched-receiver dialog that OneTimeReceiveResultListener
 * shows. onCancel shows the activity's progress bar and asks ChatManager to send a resend request
 * for the activity's extraId, and RetryResultListener finishes the flow when that request answers.
 * onConfirm dismisses the dialog and posts the pay_finish_all notification.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class NotMatchedRetryListener implements ConfirmCancelCallback {

    final OneTimeReceiveResultListener receiveListener;
    final CustomAlertDialog dialog;

    NotMatchedRetryListener(OneTimeReceiveResultListener receiveListener, CustomAlertDialog dialog) {
        this.receiveListener = receiveListener;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        PayReceiveOneTimeActivity.getProgressBar(this.receiveListener.activity).setVisibility(View.VISIBLE);
        // The dialog stays open here; RetryResultListener reaches it and the activity through this
        // object and dismisses it only after the request reports back.
        ChatManager.getInstance(this.receiveListener.activity).sendRequestResendMsg(this.receiveListener.activity, this.receiveListener.activity.extraId, new RetryResultListener(this));
    }

    @Override
    public final void onConfirm() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Global.postNoti(this.receiveListener.activity.getApplicationContext(), "pay_finish_all");
    }
}
