/*
 * Reacts to a pay-API result. Success with data parses two amounts and passes them, formatted, to
 * the activity's today-history request. Failure with data either calls requestService or shows the
 * result text in a popup, and no data shows the send error.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.mbank.common.CommonUtils;

final class BalanceResultCallback implements PayResultListener {
    final MBankActivity activity;
    
    BalanceResultCallback(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {        
        if (activity.isFinishing()) {
            return;
        }

        activity.hideProgress();
        if(success && data != null) {
            try {
                // A null field counts as 0; e.g. null CUR_USE_AMT and "1500" USE_POS_AMT pass
                // formatted 0 and 1500.
                int balance = 0;
                if (data.CUR_USE_AMT != null) {
                    balance = Integer.parseInt(data.CUR_USE_AMT);
                }
                
                int authAmount = 0;
                if (data.USE_POS_AMT != null) {
                    authAmount = Integer.parseInt(data.USE_POS_AMT);
                }

                activity.requestTodayHistory(CommonUtils.formatNumber(balance), CommonUtils.formatNumber(authAmount));
            } catch(NumberFormatException e) {
                e.printStackTrace();
                activity.showSendError();
            }
        } else if(data != null) {
            if ("finish".equals(data.COM_RSLT_CD)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else {
                AlertPopup.showMessage(MBankActivity.getContext(activity), data.COM_RSLT_TXT);
            }
        } else {
            activity.showSendError();
        }
    }
}
