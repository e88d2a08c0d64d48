/*
 * Button handler for the receiver-mismatch dialog. The cancel path shows progress and sends a
 * resend request for the transfer, finishing in ReceiveRetryDoneCallback, which closes the dialog.
 * The confirm path only dismisses the dialog.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class ReceiveMismatchCallback implements ConfirmCancelCallback {
    final PayReceiveRetryCallback parent;
    final CustomAlertDialog dialog;
    ReceiveMismatchCallback(PayReceiveRetryCallback parent, CustomAlertDialog dialog) { this.parent = parent; this.dialog = dialog; }

    @Override
    public void onCancel() {
        // The activity, context and target come from the PayReceiveCallback three parent links up.
        parent.parent.parent.activity.progressView.setVisibility(View.VISIBLE);
        ChatRoomManager roomManager = ChatRoomManager.getInstance(parent.parent.parent.context);
        roomManager.sendRequestResendMsg(parent.parent.parent.context, parent.parent.parent.targetId, new ReceiveRetryDoneCallback(this));
    }

    @Override
    public void onConfirm() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
