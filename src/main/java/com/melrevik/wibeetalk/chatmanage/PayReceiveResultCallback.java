/*
 * First step of receiving money into an account. On success it starts a receive-account search
 * with the stored bank code, the account number and the parent's target id, and passes the answer
 * to PayReceiveRetryCallback. On failure it shows an error dialog.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayReceiveResultCallback implements PayResultListener {
    final PayReceiveCallback parent;
    final String bankCode;
    final String accountNo;
    PayReceiveResultCallback(PayReceiveCallback parent, String bankCode, String accountNo) { this.parent = parent; this.bankCode = bankCode; this.accountNo = accountNo; }

    @Override
    public void onPayResult(boolean success, PayAPIResponseData result) {
        if (parent.activity.destroyed) return;
        parent.activity.progressView.setVisibility(View.GONE);

        if (success) {
            // The progress view is hidden at the top and shown again here, so it stays up while
            // the account search is pending.
            parent.activity.progressView.setVisibility(View.VISIBLE);
            PayManager.getInstance().searchReceiveAccount(parent.context, bankCode, accountNo, parent.targetId, new PayReceiveRetryCallback(this));
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(parent.activity);
            // The server's text is shown when it is present and non-empty. A null result or blank
            // text falls back to the generic message, under the same title either way.
            if (result != null && result.COM_RSLT_TXT != null && !result.COM_RSLT_TXT.isEmpty()) {
                alertDialog.setMessageWithButtons(result.COM_RSLT_TXT, null, parent.activity.getString(R.string.ok));
            } else {
                alertDialog.setMessageWithButtons(parent.activity.getString(R.string.wibeetalk_pay_send_error_unknown_message), null, parent.activity.getString(R.string.ok));
            }
            alertDialog.setTitle(parent.activity.getString(R.string.wibeetalk_pay_send_error_unknown_title));
            alertDialog.show();
        }
    }
}
