/*
 * Fills the send-to-account screen from a pay API response. It hides the progress view, passes
 * failures to handleSendResult, and on success writes the account name, account number, total
 * balance and available amount into their views. Each field is written only when the response
 * carries it, so a missing field leaves that view's earlier text in place.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

import java.text.DecimalFormat;

final class SendToAccountPayResultListener implements PayResultListener {
    final PaySendToAccountActivity activity;

    SendToAccountPayResultListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!PaySendToAccountActivity.isDestroyed(this.activity)) {
            PaySendToAccountActivity.getProgressView(this.activity).setVisibility(View.GONE);
            // A failure and a missing response both go to handleSendResult, which receives data as
            // it is, possibly null.
            if (!success || data == null) {
                this.activity.handleSendResult(data);
                return;
            }
            if (data.PAY_RGS_ACNM != null) {
                PaySendToAccountActivity.getAccountNameView(this.activity).setText(data.PAY_RGS_ACNM);
            }
            if (data.RMT_ACNO != null) {
                PaySendToAccountActivity.getAccountNumberView(this.activity).setText(data.RMT_ACNO);
            }
            String str;
            if (data.ACT_BL_15 != null) {
                // The ###,### pattern groups thousands, so a value of 1234567 shows as 1,234,567,
                // followed by the won string.
                str = new DecimalFormat("###,###").format(Global.Long(data.ACT_BL_15)) + this.activity.getString(R.string.wibeetalk_pay_won);
                if (str != null) {
                    PaySendToAccountActivity.getTotalBalanceView(this.activity).setText(str);
                }
            }
            if (data.WDAVL_AMT_15 != null) {
                str = new DecimalFormat("###,###").format(Global.Long(data.WDAVL_AMT_15)) + this.activity.getString(R.string.wibeetalk_pay_won);
                if (str != null) {
                    PaySendToAccountActivity.getAvailableAmountView(this.activity).setText(str);
                }
            }
        }
    }
}
