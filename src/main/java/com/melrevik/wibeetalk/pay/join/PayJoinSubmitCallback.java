/*
 * Handles the reply to the request sent by PayJoinSubmitClickListener, reaching the fragment
 * through that listener. It passes View.GONE to setKeypadVisibility. On success it passes the
 * submitted account, with the reply's ACT_AUTH_STS and SEC_DIV, to the fragment's listener. On
 * failure it shows a dialog, a popup or the unknown-error path.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PayJoinSubmitCallback implements PayResultListener {

    final PayJoinSubmitClickListener clickListener;

    /**
     * Holds the account text read at click time, so later edits to the field do not change what is
     * reported.
     */
    final String account;

    PayJoinSubmitCallback(PayJoinSubmitClickListener clickListener, String account) {
        this.clickListener = clickListener;
        this.account = account;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData data) {
        if (clickListener.fragment.isViewDestroyed())
            return;
        clickListener.fragment.setKeypadVisibility(View.GONE);
        if (result) {
            // With no listener set, a success only passes GONE to setKeypadVisibility.
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.showAuthMessage(account, data.ACT_AUTH_STS,
                        data.SEC_DIV);
            }
        } else {
            if (data != null) {
                // SEC_KEY_SEND equal to "N" takes priority over the result code and always shows a
                // dialog. Otherwise "finish" gives a dialog and any other code gives a popup.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    clickListener.fragment.showDialog(data.COM_RSLT_TXT);
                    return;
                }
                if ("finish".equals(data.COM_RSLT_CD)) {
                    clickListener.fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    clickListener.fragment.showPopup(data.COM_RSLT_TXT);
                }
            } else {
                clickListener.fragment.showUnknownError();
            }
        }
    }

}
