/*
 * Handles the result of a pay request for the holder of a PayJoinResultHandler. On success with
 * data, it opens PaySendActivity to send to that holder's user. On failure, it shows an error
 * dialog. Results that arrive after the activity is destroyed are dropped, so no screen or dialog
 * opens on a finished activity. A success with null data does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.ArrayList;

final class PaySendResultHandler implements PayResultListener {
    final PayJoinResultHandler parent;

    PaySendResultHandler(PayJoinResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayResult(final boolean success, PayAPIResponseData data) {
        if (parent.holder.activity.destroyed) return;

        if (success) {
            if (data != null) {
                // The send list always holds exactly one entry, the holder's userIdx.
                final ArrayList<String> sendUserList = new ArrayList<>();
                sendUserList.add(parent.holder.userIdx);


                final Intent intent = new Intent(parent.holder.activity,
                        PaySendActivity.class);

                // Mode 1, together with the response's number, amount and payer name, is passed to
                // PaySendActivity under these extra keys.
                intent.putExtra("wibee_pay_send_mode", 1);
                intent.putExtra("wibee_pay_send_user_list", sendUserList);
                intent.putExtra("PAY_DUTCH_NO", data.SRCH_NO);
                intent.putExtra("PAY_SEND_AMOUNT", data.PI_AM);
                intent.putExtra("PAY_DUTCH_REQUEST_USER_NAME", data.PAY_NM);
                parent.holder.activity.startActivity(intent);
            }
        } else {
            // The server's result text is used first. If it is null or empty, the generic
            // unknown-error string is used instead.
            String errMsg = null;
            if (data != null && data.COM_RSLT_TXT != null
                    && !data.COM_RSLT_TXT.isEmpty()) {
                errMsg = data.COM_RSLT_TXT;
            } else {
                errMsg = parent.holder.activity.getString(R.string.wibeetalk_pay_send_error_unknown_message);
            }

            CustomAlertDialog dialog = new CustomAlertDialog(
                    parent.holder.activity);
            dialog.setMessageWithButtons(errMsg, null,
                    parent.holder.activity.getString(R.string.ok));
            dialog.show();
        }
    }
}
