/*
 * Shows the result of the available-balance query. On success it writes CUR_USE_AMT into the
 * balance text and USE_POS_AMT into the today-used text, each with digit grouping and the won
 * suffix. On failure it shows an error that lets the screen finish when the result code is finish,
 * a plain error for other codes, and a generic error if no response came. Nothing happens once the
 * activity's destroyed flag is set.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class BalanceResultCallback implements PayResultListener {
    final PayCheckAvailableBalanceActivity activity;

    BalanceResultCallback(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity) {
        this.activity = payCheckAvailableBalanceActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!this.activity.destroyed) {
            PayCheckAvailableBalanceActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            if (!success || data == null) {
                if (data != null) {
                    if ("finish".equals(data.COM_RSLT_CD)) {
                        this.activity.showFinishableError(data.COM_RSLT_TXT);
                        return;
                    }
                    this.activity.showError(data.COM_RSLT_TXT);
                    return;
                }
                this.activity.showUnknownError();
                return;
            }
            // A missing amount falls back to "0", so the view shows 0 instead of staying empty.
            String currentBalance = data.CUR_USE_AMT == null ? "0" : data.CUR_USE_AMT;
            String todayBalance = data.USE_POS_AMT == null ? "0" : data.USE_POS_AMT;
            // %,d groups digits, so a long of 1500000 gives 1,500,000 and then the won string.
            PayCheckAvailableBalanceActivity.getBalanceText(this.activity).setText(String.format("%,d %s", new Object[]{Long.valueOf(Global.Long(currentBalance)), this.activity.getString(R.string.wibeetalk_pay_won)}));
            PayCheckAvailableBalanceActivity.getTodayUsedMoneyText(this.activity).setText(String.format("%,d %s", new Object[]{Long.valueOf(Global.Long(todayBalance)), this.activity.getString(R.string.wibeetalk_pay_won)}));
        }
    }
}
