/*
 * Second step of the receive flow, reached after the account search. Its data comes through
 * parent.parent, the callback two levels up that holds the activity, the context and the target
 * id. Success sends the receive-money chat message for the returned RCV_AMT. An "AMT6" failure
 * offers a dialog with a retry button and a close button, and any other failure shows the server
 * text or a generic error.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayReceiveRetryCallback implements PayResultListener {
    final PayReceiveResultCallback parent;
    PayReceiveRetryCallback(PayReceiveResultCallback p) { parent = p; }

    @Override
    public void onPayResult(boolean success, PayAPIResponseData result) {
        if (parent.parent.activity.destroyed) return;
        parent.parent.activity.progressView.setVisibility(View.GONE);

        if (success) {
            // Shown again so the progress stays visible while the chat message is sent with
            // ReceiveDoneCallback.
            parent.parent.activity.progressView.setVisibility(View.VISIBLE);
            ChatRoomManager roomManager = ChatRoomManager.getInstance(parent.parent.context);
            roomManager.sendReceiveMoneyMsg(parent.parent.context, parent.parent.targetId, result.RCV_AMT, new ReceiveDoneCallback(this));
        } else {
            // The null check on result comes before the code comparison, and calling equals on the
            // literal also copes with a null COM_RSLT_CD.
            if (result != null && "AMT6".equals(result.COM_RSLT_CD)) {
                CustomAlertDialog alertDialog = new CustomAlertDialog(parent.parent.activity);
                // The mismatch callback receives both this handler and the dialog it is attached
                // to.
                alertDialog.showWithConfirmCancelButtons(
                        parent.parent.activity.getString(R.string.wibeetalk_pay_receive_not_matched_receiver_1),
                        parent.parent.activity.getString(R.string.wibeetalk_pay_receive_not_matched_receiver_2),
                        parent.parent.activity.getString(R.string.wibeetalk_pay_receive_retry_btn),
                        parent.parent.activity.getString(R.string.close),
                        new ReceiveMismatchCallback(this, alertDialog)
                );
                alertDialog.show();
            } else {
                CustomAlertDialog alertDialog = new CustomAlertDialog(parent.parent.activity);
                // Same fallback as the first step: non-empty server text, otherwise the generic
                // message, under one title.
                if (result != null && result.COM_RSLT_TXT != null && !result.COM_RSLT_TXT.isEmpty()) {
                    alertDialog.setMessageWithButtons(result.COM_RSLT_TXT, null, parent.parent.activity.getString(R.string.ok));
                } else {
                    alertDialog.setMessageWithButtons(parent.parent.activity.getString(R.string.wibeetalk_pay_send_error_unknown_message), null, parent.parent.activity.getString(R.string.ok));
                }
                alertDialog.setTitle(parent.parent.activity.getString(R.string.wibeetalk_pay_send_error_unknown_title));
                alertDialog.show();
            }
        }
    }
}
